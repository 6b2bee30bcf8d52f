/*
 * Shows a paged list of earning entries for one revenue record received in the launch arguments,
 * and opens a detail screen when an entry is tapped. recordInfo, filled in initWindow, supplies
 * the title, the adapter's revenue name and the earn type code that the presenter sends.
 * requestMode is shared with EarnDetailPresenter through getRequestMode. The presenter reads it to
 * decide whether to restart at page 1. The loading hooks read it to pick which indicator to drive,
 * and showDetail reads it to choose between appending and replacing rows.
 */
package com.zaldadex.jiafutong.view.mine.activity.earnDetail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.activity.record.earnDetail.EarnDetailContract
import com.zaldadex.jiafutong.view.mine.activity.record.earnDetail.EarnDetailPresenter
import com.zaldadex.jiafutong.view.mine.adapter.EarnDetailAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

/**
 * @Description    收益明细清单
 */
class EarnDetailActivity : BackBaseActivity<EarnDetailContract.View, EarnDetailPresenter>(), EarnDetailContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private var adapter: EarnDetailAdapter? = null
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var recordInfo: RevenueRecordResponse.RecordInfo? = null
    // Each listener sets this before it calls loadData, because the presenter reads it during that
    // call and again when it handles the response.
    private var requestMode = 1 // 1 首次加载 2 刷新 3 上拉加载更多

    override fun getLayoutId(): Int = R.layout.mine_activity_cash_records

    override fun createPresenter(): EarnDetailPresenter = EarnDetailPresenter()

    override fun initWindow() {
        super.initWindow()
        // The cast is to a nullable type, so a missing key leaves recordInfo null. The title is
        // then empty and getEarnType falls through to its else branch.
        recordInfo = argsBundle?.getSerializable("Revenue_RECORD_INFO") as RevenueRecordResponse.RecordInfo?
        setActionBarTitle(recordInfo?.revenueName)
    }

    override fun initView() {
        super.initView()
        adapter = EarnDetailAdapter()
        adapter?.setRevenueName(recordInfo?.revenueName)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // requestMode is still 1 here, so the first request uses the activity's full loading view
        // rather than the pull or footer indicators.
        presenter?.loadData(true)
    }

    override fun showLoadingView() {
        // Each mode has its own indicator: mode 1 uses the base loading view, mode 2 the
        // pull-to-refresh spinner and mode 3 the footer. Any other value shows nothing.
        when (requestMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (requestMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
    }

    override fun onRefresh() {
        requestMode = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        requestMode = 3
        presenter?.loadData(true)
    }

    override fun getRequestMode(): Int = requestMode

    // The record carries only the type name, so the code is looked up from the names the income
    // records use.
    override fun getEarnType(): String? {
        // Any name not in the table, or a null record, yields an empty code. For example, "会员奖励"
        // is sent as earnType "3".
        return when (recordInfo?.revenueName) {
            "交易分润" -> "1"
            "开通奖励" -> "4"
            "交易达标" -> "5"
            "会员奖励" -> "3"
            else -> ""
        }
    }

    override fun showDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // When the last page has arrived, paging is switched off and the footer shows its end
        // state, so no further load-more can fire.
        mRV.setLoadMoreEnabled(!isEnd)
        loadMoreFooter?.setStatus(if (isEnd) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        // Load-more appends to the rows already shown. A first load or refresh replaces them, and
        // an empty first page switches the state view to empty.
        if (requestMode == 3) {
            adapter?.addData(info.resultList)
        } else {
            adapter?.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showEmpty() {
        // A load-more that finds nothing keeps the rows already on screen. Only a first load or
        // refresh clears the list.
        if (requestMode != 3) {
            adapter?.setNewData(null)
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list position counts the IRecyclerView header rows
        val info = adapter?.getItem(position - 2) as OfficeEarnDetailResponse.EarnDetailInfo
        // The tapped entry rides in the navigation bundle under "Earn_RECORD_INFO" to the screen
        // that NavigationManager opens.
        navBundle?.putSerializable("Earn_RECORD_INFO", info)
        NavigationManager.openNewEarnDetail(this, navBundle)
    }
}
