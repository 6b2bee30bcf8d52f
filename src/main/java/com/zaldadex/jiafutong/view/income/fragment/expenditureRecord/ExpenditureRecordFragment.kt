/*
 * Lists expenditure records in a RecyclerView that supports refresh and load-more, and delegates
 * fetches to ExpenditureRecordPresenter. The presenter reads the filter fields and pageMode back
 * from this fragment, so setFilter, onRefresh and onLoadMore set pageMode before they call
 * loadRecords. showLoadingView, hideLoading and showRecords then branch on the same value: they
 * choose the full-screen loader, the pull indicator or the footer, and they replace or append
 * rows. Totals are pushed to the hosting RecordDetailActivity.
 */
package com.zaldadex.jiafutong.view.income.fragment.expenditureRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.income.activity.record.RecordDetailActivity
import com.zaldadex.jiafutong.view.mine.adapter.ExpenditureRecordsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_revenue_record.*

class ExpenditureRecordFragment : BaseFragment<ExpenditureRecordContract.View, ExpenditureRecordPresenter>(), ExpenditureRecordContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener{

    private var adapter: ExpenditureRecordsAdapter? = null
    override var statusFilter: String? = "0"
    // 1: 首次加载 2: 下拉刷新 3: 加载更多
    override var pageMode: Int = 1
    override var endDate: String? = ""
    override var startDate: String? = ""
    override var earnType: String = ""
    // Guards against overlapping load-more requests: it is cleared when one starts and set again
    // by hideLoading.
    private var firstLoad: Boolean = true
    private var loadMoreFooter: LoadMoreFooterView? = null

    private fun initRecyclerView() {
        mRV1.layoutManager = LinearLayoutManager(activity!!)
        adapter = ExpenditureRecordsAdapter()
        mRV1.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Keeps a typed handle on the footer so that paging status can be shown there.
        loadMoreFooter = mRV1.loadMoreFooterView as LoadMoreFooterView?
        mRV1.setOnRefreshListener(this)
        mRV1.setOnLoadMoreListener(this)

    }

    // Applying a filter restarts as a first load (mode 1), so the presenter resets to page one and
    // the full-screen loader is shown.
    fun setFilter(startTime: String, endTime: String, type: String) {
        startDate = startTime
        endDate = endTime
        earnType = type
        pageMode = 1
        presenter?.loadRecords(true)
    }

    override fun showEmpty() {
        MultiStateUtils.showEmpty(mMSV)
    }

    // A request is sent only when no load-more is in flight; a second scroll event before
    // hideLoading is dropped, though pageMode still becomes 3.
    override fun onLoadMore() {
        pageMode = 3
        if (firstLoad) {
            firstLoad = false
            presenter?.loadRecords(false)
        }
    }

    // Mode 2 resets the presenter to page one and uses the pull indicator instead of the
    // full-screen loader.
    override fun onRefresh() {
        pageMode = 2
        presenter?.loadRecords(false)
    }

    // In mode 3 the footer is left alone, because showRecords has already set its final status.
    override fun hideLoading() {
        firstLoad = true
        when(pageMode) {
            1 -> super.hideLoading()
            2 -> {
                mRV1?.setRefreshing(false)
            }
            else -> {}
        }
    }

    override fun showLoadingView() {
        when(pageMode) {
            1 -> super.showLoadingView()
            2 -> {
                mRV1?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            else -> {}
        }
    }

    override fun showRecords(
        it: ExpenditureRecordResponse.ExpenditureRecordInfo,
        isLastPage: Boolean
    ) {
        // isLastPage turns load-more off and shows the end footer; otherwise load-more stays on
        // and the footer is hidden.
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            mRV1.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV1.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // First load and refresh replace the list and push the totals to the host activity;
        // load-more appends.
        if (pageMode != 3) {
            (activity as RecordDetailActivity).setTradeInfo(it.totalCount.toString(),it.accumulatedRevenue!!)

            adapter!!.setNewData(it.revenueList)
            // On a first load or refresh, an empty page switches the state view to empty after
            // showContent above.
            if (it.revenueList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.revenueList)
        }
    }

    override fun showRecordsError(msg: String?) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    public override fun createPresenter(): ExpenditureRecordPresenter? {
        return ExpenditureRecordPresenter()
    }

    // Taps are registered in initRecyclerView, but nothing happens on a tap.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun getLayoutId(): Int = R.layout.fragment_revenue_record

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
