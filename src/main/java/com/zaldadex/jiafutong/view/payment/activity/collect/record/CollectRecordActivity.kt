/*
 * Lists collection records in a RecyclerView with pull-to-refresh and load-more, where the
 * presenter fetches the pages and the results are pushed into the adapter. requestType records
 * which action started the current request: 1 for the first load, 2 for a refresh and 3 for a
 * load-more. The loading hooks, the choice in showTradeList between replacing and appending, and
 * the presenter's page reset all read it. canLoadMore is cleared when a load-more starts and set
 * again in hideLoading, which blocks a second load-more or a refresh in between.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.payment.adapter.CollectRecordAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.payment_activity_collect_record.*

/**
 * 收款记录
 */
class CollectRecordActivity : BackBaseActivity<CollectRecordContract.View, CollectRecordPresenter>(),
    CollectRecordContract.View,
    BaseQuickAdapter.OnItemClickListener,
    OnRefreshListener,
    OnLoadMoreListener {

    override fun createPresenter(): CollectRecordPresenter? {
        return CollectRecordPresenter()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    private var footerView: LoadMoreFooterView? = null
    private var adapter: CollectRecordAdapter? = null
    // The presenter reads this through getRequestType, and any value other than 3 makes it restart
    // at the first page.
    private var requestType = 1
    private var canLoadMore = true

    override fun initView() {
        super.initView()
        setActionBarTitle("收款记录")
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = CollectRecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)

        // requestType is still 1 here, so the first fetch starts at page 1 and replaces the list.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun showLoadingView() {
        // Each request type gets its own indicator: the full-screen base loading view for the
        // first load, the refresh header for a refresh, and the footer spinner for a load-more.
        when (requestType) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun hideLoading() {
        when (requestType) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showTradeList(info: OnlineTradeListResponse.OnlineTradeListInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is switched off and the footer shows the end marker;
        // otherwise load-more is switched back on.
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // A first load or a refresh replaces the rows and shows the empty state when the page has
        // none, while a load-more appends the page.
        if (requestType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun getRequestType(): Int {
        return requestType
    }

    override fun showTradeEmptyView() {
        // Old rows are cleared only when some are present, so a refresh that finds nothing does
        // not keep the previous list.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onLoadMore() {
        requestType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // Value 2 makes the presenter reset to page 1 and makes showTradeList replace the rows.
        requestType = 2
        presenter?.loadData(true)
    }

    override fun showError(info: OnlineTradeListResponse.OnlineTradeListInfo) {
        showToast(info.msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_collect_record
    }
}
