/*
 * Shows one order status's orders in a paged list and acts on taps on them. A page mode (1 full
 * reload, 2 pull-to-refresh, 3 load more) is set before each presenter load. The presenter reads
 * it to decide paging, and the loading hooks and showOrderList read it to pick which indicator to
 * drive and whether to append or replace rows. Order codes for address changes and cancels are
 * stored when tapped, so the shared success callback and the address-selected event know which
 * action finished.
 */
package com.zaldadex.jiafutong.view.home.fragment.orderList

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOerInfoGoToResult
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.ShoppingOrderAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.fragment_order_list.*

/**
 *description：订单列表
 */
class OrderListFragment(orderStatus: String = "") : BaseFragment<OrderListContract.View, OrderListPresenter>(),
    OrderListContract.View,OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var footerView: LoadMoreFooterView? = null
    private var orderAdapter : ShoppingOrderAdapter? = null
    private var pageMode = 1   //1正常加载或者清空刷新 2下拉刷新 3上拉加载
    private var orderStatus = orderStatus    //订单状态

    // Set when the changeOrder button is tapped and read when the address-selected event arrives;
    // cleared after any change or cancel success.
    private var changeOrderCode = ""  //变更地址的订单号
    private var cancelOrderCode = ""  //取消的订单号

    // Forces mode 1 so paging restarts at page 1 and the full-screen loading view is used, then
    // reloads.
    fun refreshOrders(){
        pageMode = 1
        presenter?.loadOrders(true)
    }

    override fun getOrderStatus(): String {
        return orderStatus
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Only status "4" starts a load here; for other statuses the list stays on the empty state
        // until another load is triggered.
        if(orderStatus == "4"){
            presenter?.loadOrders(true)
        }
        // 初始化多种状态的View
        MultiStateUtils.showEmpty(mMSV)

        // The list's footer must be a LoadMoreFooterView or this cast throws.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView

        mRV.layoutManager = LinearLayoutManager(activity)
        // When an item's countdown ends, the whole list reloads from page 1.
        orderAdapter = ShoppingOrderAdapter(object : ShoppingOrderAdapter.UpdateListener{
            override fun onCountdownFinish() {
                refreshOrders()
            }
        })
        mRV.iAdapter = orderAdapter
        orderAdapter?.setOnItemClickListener(this)
        orderAdapter?.setOnItemChildClickListener(this)

    }

    override fun initData() {
        super.initData()
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun getPageMode(): Int {
        return pageMode
    }

    override fun createPresenter(): OrderListPresenter? {
        return OrderListPresenter()
    }

    // Mode 2 is set before loading so that showLoadingView and hideLoading drive the pull-to-refresh
    // indicator. It also resets paging to page 1.
    override fun onRefresh() {
        pageMode = 2
        presenter?.loadOrders(false)
    }

    // Mode 3 keeps the presenter's current pageIndex, so the next page is requested and its rows
    // are appended.
    override fun onLoadMore() {
        pageMode = 3
        presenter?.loadOrders(false)
    }

    override fun showOrderList(resultList: List<OrderListResponse.OrderItemInfo>, hasNextPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // The flag is true when the presenter has reached the last page, so load-more is turned
        // off and the footer shows the end; otherwise load-more stays on and the footer hides.
        if (hasNextPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Mode 3 appends the new page; any other mode replaces all rows, and an empty result
        // switches back to the empty state.
        if (pageMode == 3) {
            orderAdapter!!.addData(resultList)
        } else {
            orderAdapter!!.setNewData(resultList)
            if(resultList.isEmpty()){
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showListError(msg: String) {
        showToast(msg)
    }

    override fun onEvent(event: BaseEvent) {
        // The address list reports the chosen address here; it is applied only when an order was
        // marked for change by the changeOrder button.
        if(event.code == Constants.EventBusCode.orderChangeAddressSelected){
            val addId = (event as ModifyAddressEvent).addID
            if(!TextUtils.isEmpty(changeOrderCode)){
                presenter?.changeOrderAddress(changeOrderCode,addId,true)
            }

        }else if(event.code == Constants.EventBusCode.orderPageClosed){
            refreshOrders()
        }
    }

    override fun showChangeError(msg: String) {
        showToast(msg)
    }

    override fun showOrderChangeSuccess(msg : String){
        refreshOrders()
        // The same callback serves both actions, so the stored codes decide the toast. A pending
        // cancel wins over a pending change, and both are cleared so the next success is matched
        // to its own action.
        if(!TextUtils.isEmpty(cancelOrderCode)){
            showToast("已取消当前订单")
        }else if(!TextUtils.isEmpty(changeOrderCode)){
            showToast("修改完成")
        }

        changeOrderCode = ""
        cancelOrderCode = ""
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is 2 more than the index into the adapter's data, so 2 is subtracted
        // before reading the order.
        val orderItem = orderAdapter?.data?.get(position - 2) as OrderListResponse.OrderItemInfo
        extras?.putSerializable("OrderItemInfo",orderItem)
        NavigationManager.openMyOrderDetail(activity,extras)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val orderItem = adapter?.data?.get(position - 2) as OrderListResponse.OrderItemInfo

        when(view?.id){
            //改地址
            R.id.changeOrder -> {
                extras?.putString("ORDER_VIEW_SOURCE","ORDER_CHANGE")
                changeOrderCode = orderItem.orderCode
                NavigationManager.openAddressList(activity,extras)
            }
            //去付款
            com.jiahe.jiafutong.R.id.goToPay -> {
                orderItem?.run {
                    extras?.putString("VIEW_SOURCE","ORDER")
                    extras?.putString("ORDER_VIEW_ORDER_CODE",orderCode)
                    extras?.putString("ORDER_VIEW_ORDER_AMT",totalAmt)
                    extras?.putBoolean("NEW_SHOPPING_MALL_ORDER",true)
                    // The result data uses the first detail's product name, so detailList must
                    // hold at least one OrderDetail.
                    extras?.putSerializable("GO_TO_RESULT_SHOW_DATA", NewOperOerInfoGoToResult.OperOrderInfos((detailList[0] as OrderListResponse.OrderDetail).productName,orderCode,totalAmt
                        , totalCnt,orderTime))
                    NavigationManager.openTellerConsole(activity, extras)
                }
            }
            //取消订单
            com.jiahe.jiafutong.R.id.cancleOrder -> {
                // Stored before the request so showOrderChangeSuccess can tell a cancel from an
                // address change; an empty order code sends nothing.
                cancelOrderCode = orderItem.orderCode
                if(!TextUtils.isEmpty(cancelOrderCode)){
                    presenter?.cancelOrder(cancelOrderCode,true)
                }

            }
        }
    }

    override fun hideLoading() {
        // Each mode ends its own indicator: mode 1 the base loading view, mode 2 the
        // pull-to-refresh spinner, mode 3 the footer.
        when(pageMode){
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            else -> {

            }
        }
    }

    override fun showLoadingView() {
        // Mirrors hideLoading, so the indicator started here is the one hideLoading later stops.
        when(pageMode){
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            else -> {

            }
        }
    }

    override fun showSuccessAndReload(msg: String) {
        presenter?.loadOrders(true)
        showToast(msg)
    }

    override fun showErrorToast(msg: String) {
        showToast(msg)
    }

    override fun showEmptyState() {
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's countdown timers, whose finish callback would otherwise call
        // refreshOrders.
        orderAdapter?.cancelAllTimers()//释放资源
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
