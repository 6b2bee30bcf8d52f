/*
 * Shows the trade record list in a refreshable, pageable list and opens a record's detail on tap.
 * Loading is done by CollectRecordPresenter. Before each call the fragment sets requestType, and
 * showTradeList reads it to decide whether a page replaces the list or is appended. hideLoading
 * also stops the pull-to-refresh spinner, and the multi-state view switches between content and
 * empty.
 */
package com.zaldadex.jiafutong.view.quick.fragment.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.payment.activity.collect.record.CollectRecordContract
import com.zaldadex.jiafutong.view.payment.activity.collect.record.CollectRecordPresenter
import com.zaldadex.jiafutong.view.quick.adapter.TradeRecordsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.quick_fragment_mine.*

/**
 * 我的：到帐记录
 */
class QuickMineFragment : BaseFragment<CollectRecordContract.View, CollectRecordPresenter>(), CollectRecordContract.View,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private var footerView: LoadMoreFooterView? = null
    private var adapter: TradeRecordsAdapter? = null
    // 1: first load, 2: pull to refresh, 3: load more
    private var requestType = 1

    override fun getLayoutId(): Int = R.layout.quick_fragment_mine

    override fun createPresenter(): CollectRecordPresenter? = CollectRecordPresenter()

    override fun initView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = TradeRecordsAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
        // Kept so each page result can mark the list as finished or hide the footer.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        presenter?.loadData(true)
    }

    override fun showTradeList(info: OnlineTradeListResponse.OnlineTradeListInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        mRV.setLoadMoreEnabled(!isTheEnd)
        footerView?.setStatus(if (isTheEnd) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        // Modes 1 and 2 replace the list and show the empty state when the page has no rows; mode
        // 3 appends, so an empty extra page leaves the current rows in place.
        if (requestType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showTradeEmptyView() {
        // Clears rows only if some are shown, so an empty reply after a refresh leaves no stale
        // records behind the empty view.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getRequestType(): Int = requestType

    override fun showError(info: OnlineTradeListResponse.OnlineTradeListInfo) {
        showToast(info.msg)
    }

    override fun hideLoading() {
        super.hideLoading()
        mRV?.setRefreshing(false)
    }

    override fun onLoadMore() {
        requestType = 3
        presenter?.loadData(false)
    }

    override fun onRefresh() {
        requestType = 2
        presenter?.loadData(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted down by two before the lookup, so position 2 reads the
        // first record.
        val info = adapter?.getItem(position - 2) as OnlineTradeListResponse.OnlineTradeInfo
        // The record is passed to the detail screen through the shared extras bundle; with null
        // extras nothing is put.
        extras?.putSerializable("TRADE_RECORDS_ON_LINE_TRADE_INFO", info)
        NavigationManager.openQuickDetail(activity, extras)
    }
}
