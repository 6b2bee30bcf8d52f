/*
 * Binds product orders into rows with pay time, paid amount, shipping method, shipping status and
 * a nested list of the order's product lines. Each bind builds a new ProductOrderDetailAdapter for
 * the row's inner IRecyclerView and hands it the order's detail list. It also passes the order's
 * pay type on, so the inner prices use the same points or currency style as the outer amount.
 */
package com.zaldadex.jiafutong.view.business.adapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class TradeOrderAdapter : BaseQuickAdapter<ProductOrderListResponse.ProductOrderItemInfo, BaseViewHolder>(R.layout.business_layout_rv_item_to_1_new) {
    override fun convert(helper: BaseViewHolder, item: ProductOrderListResponse.ProductOrderItemInfo) {
        helper.apply {
            setText(R.id.mDateTV, item.payTime)
            // Null or blank amounts become "0.00" before formatting.
            val amount = BigDecimalUtils.formatAmount(item.amount.let { if (it.isNullOrBlank()) "0.00" else it })
            if (item.payType == "6") { // 积分支付
                setText(R.id.mAmountTV, "实付积分 $amount ")
            } else {
                setText(R.id.mAmountTV, "实付款 ¥ $amount 元")
            }

            // shipType "0" means express delivery and "1" means self pickup; any other value sets
            // no text.
            when(item.shipType) {
                "0" -> setText(R.id.mConsignWayTV, "快递")
                "1" -> setText(R.id.mConsignWayTV, "自提")
            }

            // shipStatus "0" means not shipped and "1" means shipped; any other value sets no
            // text.
            when(item.shipStatus) {
                "0" -> setText(R.id.mConsignStatusTV, "未发货")
                "1" -> setText(R.id.mConsignStatusTV, "已发货")
            }

            val detailList = item.shopOrderDetailList

            val dRecyclerView = getView<IRecyclerView>(R.id.mIRV)
            val detailAdapter = ProductOrderDetailAdapter()
            detailAdapter.setNewData(detailList)
            val manager = LinearLayoutManager(mContext)
            dRecyclerView.setLayoutManager(manager)
            dRecyclerView.setIAdapter(detailAdapter)

            // Set after the adapter is attached; inner rows read payType only when they are bound.
            detailAdapter.setPayType(item.payType)

            // Only mDetailTV raises a child click for this order row.
            addOnClickListener(R.id.mDetailTV) // 点击事件
        }
    }
}
