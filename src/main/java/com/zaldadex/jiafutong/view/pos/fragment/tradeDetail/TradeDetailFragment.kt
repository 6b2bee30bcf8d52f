/*
 * Shows a paged list of mobile POS trades with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped trade. requestType is shared with TradeDetailPresenter through
 * getRequestType. The presenter reads it to decide whether to restart at page 1, and showTradeList
 * reads it to decide whether to append or replace rows.
 */
package com.zaldadex.jiafutong.view.pos.fragment.tradeDetail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.pos.adapter.TradeDetailAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.pos_fragment_record.*

/**
 * 交易记录
 */
class TradeDetailFragment : BaseFragment<TradeDetailContract.View, TradeDetailPresenter>(), TradeDetailContract.View,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    // Cached in initView so showTradeList can switch the footer between its end and hidden states.
    private var footerView: LoadMoreFooterView? = null
    private var adapter: TradeDetailAdapter? = null
    // 1: first load, 2: pull to refresh, 3: load more
    private var requestType = 1

    override fun getLayoutId(): Int = R.layout.pos_fragment_record

    override fun createPresenter(): TradeDetailPresenter? = TradeDetailPresenter()

    override fun initView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = TradeDetailAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        // Only this first load shows the loading view. Refresh and load-more pass false and rely
        // on the list's own indicators.
        presenter?.loadData(true)
    }

    override fun showTradeList(info: MobilePosPayListResponse.MobilePosPayListInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // Once the last page has arrived, load-more is disabled so onLoadMore cannot fire again.
        mRV.setLoadMoreEnabled(!isTheEnd)
        footerView?.setStatus(if (isTheEnd) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        // A first load or refresh replaces the rows, and an empty replacement shows the empty
        // state. Load-more appends instead.
        if (requestType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showEmpty() {
        // Existing rows are cleared first, so an empty result for any request type leaves only the
        // empty view.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getRequestType(): Int = requestType

    override fun showError(info: MobilePosPayListResponse.MobilePosPayListInfo) {
        // Only the server message from the failed reply is shown.
        showToast(info.msg)
    }

    override fun hideLoading() {
        super.hideLoading()
        // The refresh spinner is stopped after every request, whatever started it.
        mRV?.setRefreshing(false)
    }

    override fun onLoadMore() {
        // The type must be set before loadData, because the presenter reads it during that call.
        requestType = 3
        presenter?.loadData(false)
    }

    override fun onRefresh() {
        requestType = 2
        presenter?.loadData(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The header rows count in the list position, so position 2 maps to adapter item 0.
        val info = adapter?.getItem(position - 2) as MobilePosPayListResponse.MobilePosPayInfo
        // The whole trade entry is passed on to the POS detail screen through the fragment's
        // extras.
        extras?.putSerializable("POS_TRADE_DETAIL_ITEM", info)
        NavigationManager.openPosDetail(activity, extras)
    }
}
