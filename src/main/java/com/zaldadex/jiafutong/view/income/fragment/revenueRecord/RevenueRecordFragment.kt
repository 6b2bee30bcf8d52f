/*
 * Shows earnings as a paged list with a filter, pull-to-refresh and load-more, and opens a detail
 * screen for a tapped entry. The loadType field records which action started the current request.
 * The presenter, the loading hooks and showEarnDetail read it to decide whether to reset paging,
 * which indicator to show and whether to replace or append rows. The loadMore flag blocks a second
 * load-more until the previous one succeeds or fails. The host activity must be a
 * RecordDetailActivity, because non-load-more results push their totals into it.
 */
package com.zaldadex.jiafutong.view.income.fragment.revenueRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.income.activity.record.RecordDetailActivity
import com.zaldadex.jiafutong.view.mine.adapter.RevenueRecordAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_revenue_record.*

class RevenueRecordFragment() : BaseFragment<RevenueRecordContract.View, RevenueRecordPresenter>(),
    RevenueRecordContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
    OnLoadMoreListener {
    private var earnType: String = ""
    private var endDate: String? = ""
    private var startDate: String? = ""
    // 1 is a first or filtered load with the full loading view, 2 is refresh and 3 is load-more.
    // The value stays until another of these actions changes it.
    private var loadType = 1 // 加载标识
    private var mAdapter: RevenueRecordAdapter? = null
    // Cleared when a load-more starts and set again by both showEarnDetail and
    // showEarnDetailError, so a failed page does not lock load-more.
    private var loadMore: Boolean = true // 表示是否允许加载
    // Never reassigned here, so getTabType returns "0".
    private var tabType: String? = "0"
    private var loadMoreFooter: LoadMoreFooterView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_revenue_record
    }

    override fun createPresenter(): RevenueRecordPresenter? {
        return RevenueRecordPresenter()
    }

    override fun initData() {
        super.initData()
        // The cast requires the list's footer to be a LoadMoreFooterView.
        loadMoreFooter = mRV1.loadMoreFooterView as LoadMoreFooterView
        mRV1.setOnRefreshListener(this)
        mRV1.setOnLoadMoreListener(this)
        mAdapter?.setOnItemClickListener(this)
    }

    override fun showEarnDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isLastPage: Boolean) {
        loadMore = true
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is switched off and the footer shows the end; otherwise it
        // is switched back on so the next page can be requested.
        if (isLastPage) {
            mRV1.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV1.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Any load other than load-more replaces the rows and updates the activity's totals. For
        // example, after a filter a page of 10 rows replaces everything shown, while a load-more
        // only appends.
        if (loadType != 3) {
            (activity as RecordDetailActivity).setTradeInfo(info.totalCount.toString(), info.totalAmt.toString())
            mAdapter!!.setNewData(info.resultList)

            // showContent ran above, so an empty result switches the state view over to empty.
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }

        } else {
            val resultList = info.resultList
            mAdapter!!.addData(resultList)
        }
    }

    override fun initView() {
        super.initView()
        mRV1.layoutManager = LinearLayoutManager(activity ?: throw NullPointerException())
        mAdapter = RevenueRecordAdapter()
        mRV1.iAdapter = mAdapter
        mAdapter!!.setOnItemClickListener(this)
        presenter?.loadEarnDetail(true)
    }

    fun filterRecords(startTime: String, endTime: String, type: String) {
        this.startDate = startTime
        this.endDate = endTime
        this.earnType = type
        // Resetting to 1 makes the presenter restart at page 1 and show the full loading view.
        this.loadType = 1
        presenter?.loadEarnDetail(true)
    }

    override fun showEmpty() {
        MultiStateUtils.showEmpty(mMSV)
    }

    // 加载更多回调
    override fun onLoadMore() {
        // loadType is set before the guard, so even a blocked call leaves the next load marked as
        // load-more.
        loadType = 3
        if (loadMore) {
            loadMore = false
            presenter?.loadEarnDetail(false)
        }
    }

    override fun showEarnDetailError(msg: String?) {
        // The empty state appears only when nothing is listed yet, so a failed refresh or
        // load-more keeps the rows already shown.
        if (mAdapter?.data.isNullOrEmpty()) {
            showEmpty()
        }
        if (loadType == 3) {
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        loadMore = true
        showToast(msg)
    }

    // 刷新回调
    override fun onRefresh() {
        loadType = 2
        // Refresh skips the loadMore guard; the presenter restarts at page 1 because loadType is
        // 2.
        presenter?.loadEarnDetail(false)

    }

    override fun getEarnType(): String {
        return earnType
    }

    override fun getStartDate(): String? {
        return startDate
    }

    override fun getEndDate(): String? {
        return endDate
    }


    override fun getLoadType(): Int {
        return loadType
    }

    override fun getTabType(): String? {
        return tabType
    }

    override fun hideLoading() {
        // Load-more (3) needs nothing here, because showEarnDetail or showEarnDetailError sets the
        // footer status.
        when (loadType) {
            // 直接弹出进度条
            1 -> super.hideLoading()
            // 刷新
            2 -> mRV1?.setRefreshing(false)
        }
    }

    override fun showLoadingView() {
        when (loadType) {
            // 直接弹出进度条
            1 -> super.showLoadingView()
            // 加载更多
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            // 刷新
            2 -> mRV1?.setRefreshing(true)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // IRecyclerView counts its refresh header and header container as positions
        val item = adapter!!.getItem(position - 2) as OfficeEarnDetailResponse.EarnDetailInfo
        val extras = extras
        // When extras is null, the record is not attached before navigating.
        extras?.putSerializable("Earn_RECORD_INFO", item)
        NavigationManager.openNewEarnDetail(activity ?: throw NullPointerException(), extras)
    }

}
