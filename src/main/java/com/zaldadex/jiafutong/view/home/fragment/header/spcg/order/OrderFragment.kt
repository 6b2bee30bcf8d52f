/*
 * Shows the unpaid-order list in a refreshable, pageable view and lets the user delete or pay an
 * order. Taps go through onItemClick to OrderPresenter, and its results come back through the
 * show* callbacks. The list lives in orderItems, which CustomAdapter renders and this class
 * refills. loadMode is set before each request: it picks which indicator showLoadingView and
 * hideLoading drive, and through getLoadType it decides whether the presenter keeps or resets its
 * page counter. canLoadMore blocks overlapping load-more and refresh requests, and the adapter's
 * timer follows resume, pause and destroy.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.home.OrderWaitResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.OrderUpdateEvent
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.CustomAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_goods.*

import java.util.ArrayList

/**
 * Delete reuses the sendVerifyCode request. Its success lands in showDeleteSuccess and its failure
 * in showDeleteError.
 */
class OrderFragment:LazyLoadFragment<OrderContract.View,OrderPresenter>(),OrderContract.View,
    BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener, CustomAdapter.OnClickItem {
    /**
     * Called when the delete response has code "0000". It reloads without a spinner, and because
     * the click set loadMode to 0, the presenter asks for page 1 again.
     */
    override fun showDeleteSuccess(it: VerifyCodeInfo) {
        showToast("删除订单成功")
        presenter?.loadOrders(false)
    }

    /**
     * Reached only when both code and payResult are "0000". The superclass hideLoading drops the
     * spinner that showAliPayInfo raised, whatever loadMode holds. Setting loadMode to 0 then
     * makes the reload start at page 1.
     */
    override fun showQueryPayOrder(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        showToast(it.msg)
        loadMode = 0
        presenter?.loadOrders(false)
    }

    private var adapter: CustomAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null

    /**
     * The request mode, read by showLoadingView, hideLoading, showOrderWait and, through
     * getLoadType, the presenter. The value 0 is a neutral mode that matches no constant.
     */
    private var loadMode = LOAD_FIRST_TIME
    /**
     * False while a load-more request is outstanding. Only the LOAD_MORE branch of hideLoading
     * sets it back to true.
     */
    private var canLoadMore = true

    /**
     * The adapter gets this list by reference, so the list updates by clearing and appending here,
     * followed by notifyDataSetChanged.
     */
    var orderItems: ArrayList<OrderWaitResponse.OrderWaitItemInfo> = arrayListOf()

    override fun showPayError(msg: String?) {
        showPayResultError(msg)
    }

    override fun showDeleteError(msg: String?) {
        showToast(msg)
    }

    /**
     * LOAD_MORE's value 0x03 is also the literal that OrderPresenter compares getLoadType against.
     * Changing it means changing the presenter too.
     */
    companion object {
        private const val LOAD_REFRESH = 0x02
        private const val LOAD_MORE = 0x03
        private const val LOAD_FIRST_TIME = 0x01
    }


    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            adapter!!.stopTimer()
        }

    }

    /**
     * The tapped code is stored first because deleteOrder and queryPayStatus read it back through
     * getOrderCode instead of taking it as an argument.
     */
    override fun onItemClick(v: View, position: Int, orderCode: String, amount: String) {
        this.orderCode = orderCode
        when (v.id) {
            R.id.mDelete -> {
                // 0 matches none of the LOAD_ constants, so showLoadingView and hideLoading skip
                // their mode-specific UI. The presenter also resets to page 1 on the next reload.
                loadMode = 0
                presenter?.deleteOrder()
            }
            R.id.mPay -> {
                // No server call happens here: the presenter hands the code and amount straight
                // back to showPayOrder.
                presenter?.payOrder(orderCode, amount)
            }
        }
    }

    private var orderCode: String = ""

    override fun getOrderCode(): String? {
        return orderCode
    }

    //region AliPay

    private val payMessageWhat = 1
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payMessageWhat -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 6001 时提示取消支付，其余情况向服务端查询支付结果
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showPayResultError("取消支付")
                    } else {
                        // Any other status is confirmed with the server. The loading view stays up
                        // until showQueryPayOrder or showPayResultError hides it.
                        presenter?.queryPayStatus(false)
                    }
                }
            }
        }
    }

    //endregion
    override fun showAliPayInfo(b: AliPayResponse.AliPayInfo) {
        // The base loading view is raised whatever loadMode holds. PayTask.payV2 blocks until the
        // payment UI returns, so it runs on a new thread, and its result map is posted to
        // payHandler as message payMessageWhat.
        super.showLoadingView()
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(b.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * b is true when the presenter found this page to be the last one; load-more is then disabled
     * and the footer shows the end marker. Outside LOAD_MORE the list is replaced, for example
     * after a refresh, and an empty page switches the state view to empty. In LOAD_MORE the page
     * is appended after the existing items.
     */
    override fun showOrderWait(it: OrderWaitResponse.OrderWaitInfo, b: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (b) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        if (loadMode != LOAD_MORE) {
            orderItems!!.clear()
            appendOrderItems(it.resultList)
            if (it.resultList!!.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            appendOrderItems(it.resultList)
        }
    }

    /**
     * Fills in each item's countdown and id before adding it, then redraws the whole list once.
     */
    private fun appendOrderItems(itemInfo: List<OrderWaitResponse.OrderWaitItemInfo>) {
        val count = itemInfo.size
        var countDown: Long
        for (i in 0 until count) {
            val item = itemInfo[i]
            // overdueDate must parse as yyyy-MM-dd HH:mm:ss. The count-down is overdueDate minus
            // the current time, so an order due at 10:30:00 loaded at 10:00:00 gets a 30-minute span,
            // in milliseconds.
            countDown = AppDateUtils.date2TimeStamp(item.overdueDate, "yyyy-MM-dd HH:mm:ss").toLong() - System.currentTimeMillis()
            item.countDowm = countDown
            // 订单号第16位之后的部分作为 id
            val index = item.orderCode!!.substring(16, item.orderCode!!.length)
            item.id = java.lang.Long.parseLong(index)
            orderItems!!.add(item)
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            adapter!!.stopTimer()
        }
    }

    /**
     * The adapter's countdown timer runs only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            adapter!!.startTimer()
        }
    }

    /**
     * In mode 0 nothing is shown, which keeps delete, pay-query and event reloads silent.
     */
    override fun showLoadingView() {
        when (loadMode) {
            LOAD_FIRST_TIME->{
                super.showLoadingView()
            }
            LOAD_REFRESH->{
                mRV?.setRefreshing(true)
            }
            LOAD_MORE->{
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }

    }

    override fun showEmpty() {
        adapter?.itemCount
        MultiStateUtils.showEmpty(mMSV)

    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // LOAD_REFRESH is not the load-more mode, so the presenter requests page 1 and
        // showOrderWait replaces the list.
        loadMode = LOAD_REFRESH
        presenter?.loadOrders(true)
    }

    override fun getLoadType(): Int {
        return loadMode
    }


    /**
     * The list's footer view is taken first, because showOrderWait, showLoadingView and
     * hideLoading update it; this fragment then registers for pull-to-refresh and load-more.
     */
    override fun initData() {
        super.initData()

        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_goods
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
        // This first load runs with loadMode still LOAD_FIRST_TIME, so the full-page loading view
        // is used.
        presenter?.loadOrders(true)
    }

    /**
     * Builds a new CustomAdapter over the same orderItems list. onEvent calls this again after
     * stopping the old adapter's timer.
     */
    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = CustomAdapter(activity, orderItems)

        mRV.setIAdapter(adapter)
        adapter!!.setOnClickItem(this)
    }

    /**
     * loadMode switches even while a load-more is running, but canLoadMore keeps a second request
     * from going out. The presenter sends the pageIndex it advanced after the previous page.
     */
    override fun onLoadMore() {
        loadMode = LOAD_MORE
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadOrders(true)
        }
    }

    override fun showPayResultError(msg: String?) {
        super.hideLoading()
        showToast(msg)
    }

    /**
     * Passes the order to the teller console through the fragment's extras, under the WAIT_ORDER
     * keys, with VIEW_SOURCE set to WAIT.
     */
    override fun showPayOrder(orderCode: String?, amount: String) {
        extras?.putString("VIEW_SOURCE", "WAIT")
        extras?.putString("WAIT_ORDER_Order_Code", orderCode)
        extras?.putString("WAIT_ORDER_Order_Amt", amount)
        NavigationManager.openTellerConsole(activity,extras)
    }

    override fun showOrderListError(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): OrderPresenter? {
        return OrderPresenter()
    }

    override fun onEvent(event: BaseEvent) {
        // The cast to OrderUpdateEvent is reached only when the code matches, since && stops at
        // the first false operand.
        if (event.code == Constants.EventBusCode.orderListUpdated && (event as OrderUpdateEvent).update) {
            adapter?.stopTimer()
            setupRecyclerView()
            loadMode = 0
            presenter?.loadOrders(false)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*,*>?, view: View?, position: Int) {
        if (view!!.id == R.id.mDelete) {
            presenter?.deleteOrder()
        }
    }

    /**
     * Mirrors showLoadingView: mode 0 hides nothing, and only the LOAD_MORE branch reopens
     * load-more by setting canLoadMore.
     */
    override fun hideLoading() {
        when (loadMode) {
            LOAD_FIRST_TIME-> {
                super.hideLoading()
            }
            LOAD_REFRESH -> {
                mRV?.let {
                    mRV.setRefreshing(false)
                }
            }
            LOAD_MORE -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }


}
