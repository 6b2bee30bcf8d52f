/*
 * Shows member purchase orders in a list with pull-to-refresh and load-more. The first page is
 * requested when the view initializes and on each refresh, and load-more asks the presenter for
 * the next page. Each page either replaces or extends the adapter data. The multi-state view then
 * switches between the empty and content states based on all the adapter's data.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.member

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.business.MemberOrderResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.business.adapter.MemberOrderAdapter
import kotlinx.android.synthetic.main.business_fragment_trade_order.*

/**
 * 购买会员订单
 */
class MemberFragment : LazyLoadFragment<MemberContract.View, MemberPresenter>(), MemberContract.View,
    OnRefreshListener, OnLoadMoreListener {

    private val adapter = MemberOrderAdapter()

    override fun getLayoutId(): Int = R.layout.business_fragment_trade_order

    override fun createPresenter(): MemberPresenter = MemberPresenter()

    override fun initView() {
        super.initView()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        presenter?.loadData(true)
    }

    override fun showData(data: MemberOrderResponse.MemberOrderInfo, isFirstPage: Boolean) {
        // Ends the refresh indicator for every page, including load-more results.
        mRV.isRefreshing = false
        if (isFirstPage) adapter.setNewData(data.resultList) else adapter.addData(data.resultList)
        // Checks the whole list, so an empty later page still shows content when earlier pages had
        // rows.
        if (adapter.data.isEmpty()) MultiStateUtils.showEmpty(mMSV) else MultiStateUtils.showContent(mMSV)
    }

    override fun showMsg(str: String?) {
        showToast(str)
    }

    override fun onRefresh() {
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        presenter?.loadData(false)
    }
}
