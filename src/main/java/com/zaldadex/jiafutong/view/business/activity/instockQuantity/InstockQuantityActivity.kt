/*
 * Shows a paged list of stock-order detail rows for one batch number, which is read from the
 * launch bundle. The presenter builds each request from getBatchNo and getLoadType, then calls
 * back showResult, showEmpty or showStockOrderDetailError. loadType is state shared by both sides.
 * It stays 0x01 until onRefresh sets 0x02 or onLoadMore sets 0x03. showLoadingView and hideLoading
 * use it to pick which indicator to drive, and the presenter uses it to decide whether to restart
 * at page 1. The first load starts from initListeners, so the footer and listeners are in place
 * before any callback arrives.
 */
package com.zaldadex.jiafutong.view.business.activity.instockQuantity

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockOrderDetailResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.business.adapter.InstockQuantityAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_commodity_transfer.*

/**
 * 入库数量
 */
class InstockQuantityActivity : BackBaseActivity<InstockQuantityContract.View, InstockQuantityPresenter>(), InstockQuantityContract.View, OnRefreshListener, OnLoadMoreListener {

    // Taken from the RecyclerView in initListeners and null before that, which is why every use
    // goes through a safe call.
    private var loadMoreFooter: LoadMoreFooterView? = null

    // Applied to the footer in initListeners only when it is non-null.
    private var bottomText: String? = null
    private var adapter: InstockQuantityAdapter? = null
    // Only the values 0x01, 0x02 and 0x03 are handled by showLoadingView and hideLoading; any
    // other value drives no indicator.
    private var loadType = 0x01
    // Cleared when a load-more request starts and set again only by hideLoading during a
    // load-more, so onLoadMore and onRefresh do nothing while that request runs.
    private var canLoadMore = true
    private var batchNo = ""

    override fun createPresenter() = InstockQuantityPresenter()

    override fun initData() {
        super.initData()
        setActionBarTitle("入库数量")
        val bundle = this.argsBundle
        // The batch number is read once here and later sent by the presenter as the batchNo
        // request parameter.
        batchNo = bundle?.getString("RECORD_BATCH_NO").toString()
    }

    override fun getLayoutId() = R.layout.business_activity_commodity_transfer

    override fun getBatchNo(): String? {
       return batchNo
    }

    override fun initView() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = InstockQuantityAdapter()
        mRV.iAdapter = adapter
    }

    /**
     * 显示加载状态
     */
    override fun showLoadingView() {
        // The initial load uses the base full-page loading view, a refresh uses the pull header,
        // and a load-more uses the footer's LOADING status.
        if (loadType == 0x01) {
            super.showLoadingView()
        } else if (loadType == 0x02) {
            mRV?.setRefreshing(true)
        } else if (loadType == 0x03) {
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The footer has to be fetched before loadData below, because showLoadingView and
        // showResult set its status.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        //刷新和加载监听
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        // loadType is still 0x01 here, so the presenter requests page 1 and the base loading view
        // is used.
        presenter?.loadData(true)
    }

    override fun showResult(it: StockOrderDetailResponse.StockOrderDetailInfo, b: Boolean) {
        // The presenter passes true once the returned page equals totalPage, so load-more is
        // switched off and the footer shows THE_END; false keeps load-more on with the footer
        // hidden.
        if (b) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Load-more results go through addData; any other load goes through setNewData, and an empty list
        // switches to the empty state.
        if (loadType == 0x03) {
            val data: List<StockOrderDetailResponse.StockOrderDetailItemInfo> = it.resultList
            adapter!!.addData(data)
        } else {
            adapter!!.setNewData(it.resultList)
            if(it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showStockOrderDetailError(msg: String?) {
        showToast(msg)
    }

    /**
     * 结束加载状态
     */
    override fun hideLoading() {
        // This mirrors showLoadingView: each load type stops the indicator it started, and a
        // finished load-more also reopens canLoadMore.
        if (loadType == 0x01) super.hideLoading()
        else if (loadType == 0x02) mRV?.setRefreshing(false)
        else if (loadType == 0x03) {
            canLoadMore = true
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
    }

    override fun showEmpty() {
        // Old rows are cleared before the empty state is shown, so rows from an earlier page or
        // refresh do not stay under it.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType() = loadType

    override fun onLoadMore() {
        // loadType changes even when the guard below skips the request.
        loadType = 0x03
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    /**
     * 刷新操作
     */
    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // With loadType set to 0x02, the presenter resets to page 1 and hideLoading later stops
        // the refresh header.
        loadType = 0x02
        presenter?.loadData(true)
    }
}
