/*
 * Displays a paged list of stock orders. The orders are fetched through OutRecordPresenter and
 * rendered by an EntryRecordAdapter in a list that supports refresh and load-more. The presenter
 * reads loadType to decide whether to restart at page one. This activity also reads it to choose
 * whether results replace or extend the list, and which loading indicator to show or hide.
 * initListeners wires the refresh and load-more callbacks and triggers the first load, and the
 * presenter answers through showStockOrders, showEmptyState or showStockOrdersError.
 */
package com.zaldadex.jiafutong.view.business.activity.outRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.business_activity_entry_record.*

class OutRecordActivity : BackBaseActivity<OutRecordContract.View, OutRecordPresenter>(), OutRecordContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    private var adapter: EntryRecordAdapter? = null
    // 1: initial load, 2: pull-to-refresh, 3: load more
    override var loadType: Int = 1
        private set
    // Stops load-more requests from overlapping: it is cleared when one starts and set again only
    // by hideLoading while loadType is 3.
    private var loadMorePending: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.business_activity_entry_record
    }

    override fun createPresenter(): OutRecordPresenter? {
        return OutRecordPresenter()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("出库记录")
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        // Set even when no request is sent, so the pending request's loading callbacks and
        // response are still handled as load-more.
        loadType = 3
        if (loadMorePending) {
            loadMorePending = false
            presenter?.loadData(true)
        }
    }

    /**
     * 初始 RecyclerView
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = EntryRecordAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
        adapter!!.setDirection(1)
    }

    private var loadMoreFooter: LoadMoreFooterView? = null
    override fun initView() {
        initRecyclerView()
    }

    private var bottomText: String? = null
    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        // First load: loadType is still 1 here, so the presenter starts at page one and the
        // full-screen loading view is used.
        presenter?.loadData(true)
    }

    override fun showStockOrders(info: StockOrderResponse.StockOrderInfo, end: Boolean) {
        // end is true when the presenter has just received the last page, so load-more is turned
        // off and the footer shows its end state.
        if (end) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Initial loads and refreshes replace the list contents, and only load-more appends; an
        // empty replaced page also switches the multi-state view to empty.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)

            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            val resultList = info.resultList
            adapter!!.addData(resultList)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted by two before lookup, so position 2 maps to adapter item
        // 0.
        val data = adapter?.getItem(position - 2) as StockOrderResponse.StockOrderItemInfo
        navBundle?.apply {
            putString("RECORD_BATCH_NO", data.batchNo)
        }
        NavigationManager.openInstockQuantity(this, navBundle)
    }


    override fun showEmptyState() {
        // Clears existing rows before showing the empty state, so orders from an earlier load do
        // not stay visible.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onRefresh() {
        loadType = 2
        presenter?.loadData(true)
    }

    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> {
                mRV?.setRefreshing(true)
            }

            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    // Hides whatever showLoadingView showed for the same loadType; load type 3 also re-arms
    // loadMorePending.
    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                mRV?.setRefreshing(false)
            }

            3 -> {
                loadMorePending = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showStockOrdersError(msg: String?) {
        showToast(msg)
    }

}
