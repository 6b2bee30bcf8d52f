/*
 * An order line record; every field is nullable, and the quantity is kept as text.
 */
package com.zaldadex.jiafutong.model.data.order

data class OrderDetail(
        val cartOrderCode: String?, //购物车订单号
        val productCode: String?,  // 商品code
        val actualCnt: String?, //实际出货数量
)
