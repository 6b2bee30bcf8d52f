/*
 * Models the product-category list reply: BaseResponse carries a gateway code, message and
 * category list as its payload.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall

import com.zaldadex.jiafutong.model.data.base.BaseResponse

class ProductTypeListResponse : BaseResponse<ProductTypeListResponse.ProductTypeListInfo>() {
    //获取商品类别列表返回实体类
    data class ProductTypeListInfo(
        val code: String?,
        val msg: String?,
        val resultList: List<ProductTypeListInfoItem>
    )

    /**
     * Name and identifier are nullable, so callers must handle either being absent.
     */
    data class ProductTypeListInfoItem(
        val productTypeName: String?,//分类名称
        val productTypeUid: String?//分类标识
    )
}
