/*
 * Shows a paged list of stock records with pull-to-refresh and load-more, and opens the quantity
 * screen for a tapped batch. direction is passed to both the presenter and the adapter.
 * OutRecordFragment reuses this class with direction 1. loadType is shared with the presenter
 * through getLoadType. The presenter reads it to decide whether to restart paging, and renderPage
 * reads it to decide whether to append or replace.
 */
package com.zaldadex.jiafutong.view.pos.fragment.entryRecord

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.business.StockOrderResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.activity.entryRecord.EntryRecordContract
import com.zaldadex.jiafutong.view.business.activity.entryRecord.EntryRecordPresenter
import com.zaldadex.jiafutong.view.business.adapter.EntryRecordAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.pos_fragment_record.*

/**
 * 入库记录
 */
open class EntryRecordFragment(private val direction: Int = 0) : BaseFragment<EntryRecordContract.View, EntryRecordPresenter>(), EntryRecordContract.View,
        OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    // Cached in initView so renderPage can switch the footer between its end and hidden states.
    private var footerView: LoadMoreFooterView? = null
    private var adapter: EntryRecordAdapter? = null
    // 1: first load, 2: pull to refresh, 3: load more
    private var loadType = 1

    override fun getLayoutId(): Int = R.layout.pos_fragment_record

    // The direction chosen at construction is fixed into the presenter, so each instance always
    // queries one kind of record.
    override fun createPresenter(): EntryRecordPresenter? = EntryRecordPresenter(direction)

    override fun initView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = EntryRecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
        // The adapter gets the same direction, so rows render for the record kind this instance
        // shows.
        adapter!!.setDirection(direction)
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun initData() {
        // Only this first load asks for the loading view. Refresh and load-more pass false and
        // rely on the list's own indicators.
        presenter?.loadData(true)
    }

    override fun renderPage(info: StockOrderResponse.StockOrderInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // A last page turns load-more off, so the footer can no longer trigger onLoadMore.
        mRV.setLoadMoreEnabled(!isLastPage)
        footerView?.setStatus(if (isLastPage) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        // A first load or refresh replaces the rows, and an empty replacement shows the empty
        // state. Load-more appends instead.
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        } else {
            adapter!!.addData(info.resultList)
        }
    }

    override fun showEmpty() {
        // Rows are cleared only if some exist. The empty view is then shown for every load type,
        // including load-more.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getLoadType(): Int = loadType

    override fun hideLoading() {
        super.hideLoading()
        // The pull-to-refresh spinner is stopped after every request, whatever the load type was.
        mRV?.setRefreshing(false)
    }

    override fun onLoadMore() {
        // The type is set before loadData because the presenter reads it during that call.
        loadType = 3
        presenter?.loadData(false)
    }

    override fun onRefresh() {
        loadType = 2
        presenter?.loadData(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position 2 maps to adapter item 0, because the IRecyclerView header rows count in the
        // list position.
        val info = adapter?.getItem(position - 2) as StockOrderResponse.StockOrderItemInfo
        // Only the batch number is passed to the next screen, through the fragment's extras
        // bundle.
        extras?.putString("RECORD_BATCH_NO", info.batchNo)
        NavigationManager.openInstockQuantity(activity, extras)
    }
}
