/*
 * Shows a paged list of orders in an IRecyclerView wrapped by a MultiStateView and leaves fetching
 * to DetectionOrderPresenter. listMode records why a load started (1 first load, 2
 * pull-to-refresh, 3 load more); the presenter reads it through getListMode to pick the page, and
 * showLoadingView, hideLoading and showOrderList read it to choose between the full-screen loader,
 * the refresh header or the footer, and between replacing and appending rows. loadPending stops a
 * second load-more request until hideLoading runs for the first. Tapping an item's detail view
 * opens the order detail screen with that order in navBundle.
 */
package com.zaldadex.jiafutong.view.detection.activity.order

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.TradeOrderAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

class DetectionOrderActivity : BackBaseActivity<DetectionOrderContract.View, DetectionOrderPresenter>(), DetectionOrderContract.View,
                                                                OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private var bottomText: String? = null
    private var orderAdapter: TradeOrderAdapter? = null

    private var footer: LoadMoreFooterView? = null

    // 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    private var listMode: Int = 1
    /**
     * True while no load-more request is outstanding; cleared in onLoadMore and set again by
     * hideLoading in mode 3.
     */
    private var loadPending = true

    private val iRecyclerView: IRecyclerView?
        get() = findCachedView(R.id.mRV) as IRecyclerView?

    private val mMSV: MultiStateView?
        get() = findCachedView(R.id.mMSV) as MultiStateView?

    override fun getLayoutId() = R.layout.business_fragment_trade_order2

    override fun initView() {
        super.initView()
        setActionBarTitle("订单记录")
        setupRecyclerView()
        // This first load runs with listMode 1, so the presenter starts at page 1 and the
        // full-screen loader is used.
        presenter?.loadOrders(true)
    }

    private fun setupRecyclerView() {
        iRecyclerView!!.layoutManager = LinearLayoutManager(this)
        orderAdapter = TradeOrderAdapter()
        iRecyclerView!!.iAdapter = orderAdapter
        orderAdapter?.onItemChildClickListener = this
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is kept so its status can be switched between loading, hidden and end; every
        // later use is a safe call, so a null footer only skips those updates.
        footer = iRecyclerView!!.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { footer?.setBottomTxt(it) }
        iRecyclerView!!.setOnRefreshListener(this)
        iRecyclerView!!.setOnLoadMoreListener(this)
    }

    override fun onRefresh() {
        // Mode 2 makes the presenter reset to page 1 and showOrderList replace all rows.
        listMode = 2
        presenter?.loadOrders(true)
    }

    override fun onLoadMore() {
        listMode = 3
        // Example: two quick onLoadMore calls send one request, because the second sees
        // loadPending false until hideLoading in mode 3 resets it.
        if (loadPending) {
            loadPending = false
            presenter?.loadOrders(true)
        }
    }

    /**
     * Undoes whichever indicator showLoadingView turned on for the same mode.
     */
    override fun hideLoading() {
        when (listMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> { iRecyclerView?.setRefreshing(false) }
            3 -> {
                loadPending = true
                footer?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun createPresenter() = DetectionOrderPresenter()

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun showLoadingView() {
        when(listMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> iRecyclerView?.setRefreshing(true)
            3 -> footer?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun showOrderList(listInfo: ProductOrderListResponse.ProductOrderListInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // isLastPage is true when the reported total page count equals the page just loaded, so
        // load-more is turned off and the footer shows the end.
        if (isLastPage) {
            iRecyclerView!!.setLoadMoreEnabled(false)
            footer?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            iRecyclerView!!.setLoadMoreEnabled(true)
            footer?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Mode 3 appends the new page; modes 1 and 2 replace all rows, and an empty result
        // switches to the empty view.
        when (listMode) {
            3 -> {
                var orders = listInfo.shopOrderList
                orderAdapter!!.addData(orders)
            }
            else -> {
                orderAdapter!!.setNewData(listInfo.shopOrderList)
                if (listInfo.shopOrderList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
    }

    override fun showEmptyState() {
        // Existing rows are cleared only when there are any, so an empty screen does not show
        // stale orders.
        if (orderAdapter != null && orderAdapter!!.itemCount > 0) orderAdapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表前两项为刷新头和头部视图
        val order = adapter!!.getItem(position - 2) as ProductOrderListResponse.ProductOrderItemInfo
        when (view!!.id) {
            R.id.mDetailTV -> {
                // If navBundle is null, the safe call skips storing the order.
                navBundle?.putSerializable("Machines_PRODUCT_ORDER_ITEM_INFO", order)
                NavigationManager.openOrderDetail(this, navBundle)
            }
        }
    }

    /**
     * Read by the presenter to decide whether to restart at page 1.
     */
    override fun getListMode(): Int {
        return listMode
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Same lazy id-to-view cache as the tab screen; a missing id is looked up again on each call
     * because its null entry reads as absent.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }
}
