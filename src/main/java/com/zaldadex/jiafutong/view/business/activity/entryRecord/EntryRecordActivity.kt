/*
 * Shows a paged list of stock entry records in an IRecyclerView, with pull-to-refresh and
 * load-more. Each gesture sets loadType before it asks the presenter to load, and the presenter
 * reads that value back through getLoadType to decide whether to restart at page 1. The same value
 * picks which loading indicator showLoadingView and hideLoading drive, and whether renderPage
 * replaces or appends rows. canLoadMore blocks overlapping load-more requests and refreshes until
 * hideLoading runs for a load-more.
 */
package com.zaldadex.jiafutong.view.business.activity.entryRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.EntryRecordAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.business_activity_entry_record.*

class EntryRecordActivity : BackBaseActivity<EntryRecordContract.View, EntryRecordPresenter>(), EntryRecordContract.View,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    // Footer of mRV, fetched in initListeners; its status shows loading, hidden or end of list.
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: EntryRecordAdapter? = null
    // 1: first load, 2: pull to refresh, 3: load more
    private var loadType = 1
    // Cleared when a load-more request starts and set again only in hideLoading for type 3, so at
    // most one load-more runs at a time.
    private var canLoadMore = true

    override fun getLayoutId(): Int {
        return R.layout.business_activity_entry_record
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("入库记录")
    }

    override fun initView() {
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        // The first load runs with loadType 1, so the full-screen loading view is used.
        presenter?.loadData(true)
    }

    override fun renderPage(info: StockOrderResponse.StockOrderInfo, isLastPage: Boolean) {
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // A refresh or first load replaces the rows and shows the empty state if the page has
        // none, while a load-more appends.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            val resultList: List<StockOrderResponse.StockOrderItemInfo> = info.resultList
            adapter!!.addData(resultList)
        }
    }

    override fun showEmpty() {
        // Clears any old rows so the list does not keep showing them under the empty state.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun createPresenter(): EntryRecordPresenter? {
        return EntryRecordPresenter()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = EntryRecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
        adapter!!.setDirection(0)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    // Example: a pull-to-refresh sets loadType 2, so only the refresh header spins, not the
    // full-screen loader.
    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                // Re-opens load-more once the request in flight has finished.
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            // Stops the refresh header the gesture started, since no request will hide it.
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        presenter?.loadData(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The list sits behind the refresh header and the header container
        val info = adapter?.getItem(position - 2) as StockOrderResponse.StockOrderItemInfo
        // The batch number goes in navBundle to the in-stock quantity screen.
        navBundle?.putString("RECORD_BATCH_NO", info.batchNo)
        NavigationManager.openInstockQuantity(this, navBundle)
    }
}
