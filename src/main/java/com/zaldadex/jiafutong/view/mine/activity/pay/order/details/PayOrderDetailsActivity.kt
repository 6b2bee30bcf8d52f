/*
 * Shows one pay order, passed in the arguments bundle, as a single-item list with refresh and
 * load-more turned off. initWindow reads the order, and initView copies it into orderList and
 * hands that list to PayOrderDetailsAdapter, so the order must be read before initView runs.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.order.details

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.view.mine.adapter.PayOrderDetailsAdapter
import kotlinx.android.synthetic.main.mine_activity_pay_order_details.*

/**
 * 功能描述：支付单详情
 */
class PayOrderDetailsActivity : BackBaseActivity<PayOrderDetailsContract.View, PayOrderDetailsPresenter>(), PayOrderDetailsContract.View {
    var orderInfo: OnlineTradeListResponse.OnlineTradeInfo ?= null
    private val orderList = arrayListOf<OnlineTradeListResponse.OnlineTradeInfo?>()

    override fun getLayoutId(): Int { return R.layout.mine_activity_pay_order_details }

    override fun createPresenter(): PayOrderDetailsPresenter? { return PayOrderDetailsPresenter() }

    override fun initWindow() {
        super.initWindow()
        // The cast is to a non-null type, so a missing PAY_ORDER_INFO entry throws here rather
        // than leaving orderInfo null.
        orderInfo = argsBundle?.getSerializable("PAY_ORDER_INFO") as OnlineTradeListResponse.OnlineTradeInfo
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("订单详情")
        // Clearing first keeps the list at exactly one entry if initView runs again.
        orderList.clear()
        orderList.add(orderInfo)
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        val adapter = PayOrderDetailsAdapter()
        mRV.iAdapter = adapter
        adapter.setNewData(orderList)
    }
}
