/*
 * Shows one mall order's details in a single RecyclerView and offers pay, cancel, tracking-number
 * copy and courier-list actions. The order arrives as a serialized argument. initWindow creates
 * the ConcatAdapter, and initView fills four section adapters from that one order. Pay fills a
 * bundle for the cashier screen, while cancel goes through MyOrderDetailPresenter, whose success
 * reply calls finishWithMessage. Each closing path posts an orderPageClosed event, and any open
 * instance finishes when it receives that code.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.myOrderDetail

import android.content.ClipboardManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.ConfirmPopupWindow
import com.zaldadex.jiafutong.model.data.home.OrderListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOerInfoGoToResult
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.OrderBottomAdapter
import com.zaldadex.jiafutong.view.home.adapter.OrderCenterAdapter
import com.zaldadex.jiafutong.view.home.adapter.OrderHeaderAdapter
import com.zaldadex.jiafutong.view.home.adapter.OrderPlaceAdapter
import per.goweii.actionbarex.common.ActionBarCommon

/**
 * @Description 订单详情界面
 */
class MyOrderDetailActivity :
    BaseActivity<MyOrderDetailContract.View, MyOrderDetailPresenter>(),
    MyOrderDetailContract.View, BaseQuickAdapter.OnItemChildClickListener,
    OrderHeaderAdapter.TimeListener {

    /**
     * Created with this activity as its TimeListener, so the header's timer reaches onTimeout. It
     * is kept as a field so initListeners can attach the child-click listener and onDestroy can
     * cancel the timer.
     */
    var headerAdapter = OrderHeaderAdapter(this)
    /**
     * Null until initWindow runs; initView adds the sections through ?. calls, so if initView ran
     * first the adapters would be skipped without error.
     */
    private var concatAdapter: ConcatAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_detail
    }

    override fun createPresenter(): MyOrderDetailPresenter? {
        return MyOrderDetailPresenter()
    }

    override fun showOrderError(msg: String) {
        showToast(msg)
    }

    override fun showInfo(msg: String) {
    }

    override fun showWarning(msg: String) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            //展开物流公司列表
            R.id.llExpress -> {
                popupShowing = !popupShowing //点击箭头时：根据当前是否显示中（popup），取反即可实现切换
                // Built once on the first tap, anchored to that tap's view and holding the order's
                // ship info list, then reused; the !! throws if that list is null.
                if (popupWindow == null) {
                    popupWindow = ConfirmPopupWindow(this, orderItem?.shipInfoList!!, view)
                }
                if (popupShowing) {
                    popupWindow?.showAtAnchor()
                } else {
                    popupWindow?.dismiss()
                }
            }
            //快递单号复制
            com.jiahe.jiafutong.R.id.mCopy -> {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Only the first shipment's code is copied; with no ship info the chain yields
                // null.
                cmb.text = orderItem?.shipInfoList?.get(0)?.shipCode
                showToast("已复制到剪切板")
            }
        }
    }

    override fun onTimeout() {
        // When the header timer runs out, the pay and cancel bar is hidden.
        findViewById<LinearLayout>(R.id.llOrder).visibility = View.GONE
    }

    override fun initView() {
        super.initView()
        // Requires the argument bundle to hold an OrderItemInfo under the key OrderItemInfo;
        // otherwise the non-null cast throws.
        orderItem = argsBundle?.getSerializable("OrderItemInfo") as OrderListResponse.OrderItemInfo
        //订单中心
        val centerAdapter = OrderCenterAdapter()
        val placeAdapter = OrderPlaceAdapter()

        centerAdapter.setNewData(orderItem?.detailList)
        placeAdapter.setNewData(mutableListOf(orderItem))

        // Adapters are appended in order, so the list shows the header, item lines, place section,
        // then bottom section; the single-row adapters each get a one-element list of the same
        // order.
        headerAdapter.setNewData(mutableListOf(orderItem))
        concatAdapter?.addAdapter(headerAdapter)
        concatAdapter?.addAdapter(centerAdapter)
        concatAdapter?.addAdapter(placeAdapter)
        val bottomAdapter = OrderBottomAdapter()
        bottomAdapter.setNewData(mutableListOf(orderItem))
        concatAdapter?.addAdapter(bottomAdapter)
        concatAdapter?.notifyDataSetChanged()

        // The action bar is visible only when orderStatus and payStatus are both 0; every other
        // combination hides it, including both shipStatus branches.
        if (orderItem?.orderStatus == "0") {

            if (orderItem?.payStatus == "0") {//待付款
                findViewById<LinearLayout>(R.id.llOrder).visibility = View.VISIBLE
            } else if (orderItem?.shipStatus == "0") {
                findViewById<LinearLayout>(R.id.llOrder).visibility = View.GONE

            } else {
                findViewById<LinearLayout>(R.id.llOrder).visibility = View.GONE

            }

        } else {
            findViewById<LinearLayout>(R.id.llOrder).visibility = View.GONE
        }


    }

    override fun initListeners() {
        super.initListeners()

        val mABC = findViewById<ActionBarCommon>(R.id.mABC)
        // The back icon takes the same close path as onBackPressed and finishWithMessage: it posts
        // orderPageClosed, then finishes.
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val event= ModifyAddressEvent()
                event.code = Constants.EventBusCode.orderPageClosed
                postEvent(event)
                finish()
            }
        })
        headerAdapter.setOnItemChildClickListener(this)
        // The activity is the click listener for both buttons, and onMultiClick dispatches on
        // their ids.
        this.findViewById<TextView>(R.id.goToPay).setOnClickListener(this)
        this.findViewById<TextView>(R.id.cancleOrder).setOnClickListener(this)

    }

    override fun initWindow() {
        super.initWindow()
        findViewById<RecyclerView>(R.id.mRvOrder).layoutManager =
            LinearLayoutManager(this)
        concatAdapter = ConcatAdapter()

        findViewById<RecyclerView>(R.id.mRvOrder).adapter = concatAdapter

    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        // Another page posting this code closes this one too, so closing one order detail page
        // also closes other open instances.
        if (event.code == Constants.EventBusCode.orderPageClosed) {
            finish()
        }
    }

    /**
     * Created on the first courier tap and kept, so later taps toggle the same window.
     */
    private var popupWindow: ConfirmPopupWindow? = null
    private var popupShowing = false //是否展开下拉物流公司
    /**
     * Set once in initView from the arguments and read by every click handler.
     */
    var orderItem: OrderListResponse.OrderItemInfo? = null
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the header adapter's timer when the activity is destroyed.
        headerAdapter.cancelTimer()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posts the same close event as the back icon, after the default back handling.
        val event= ModifyAddressEvent()
        event.code = Constants.EventBusCode.orderPageClosed
            postEvent(event)
         finish()
    }

    override fun finishWithMessage(msg: String) {
        val event= ModifyAddressEvent()
        event.code = Constants.EventBusCode.orderPageClosed
        postEvent(event)
        finish()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.cancleOrder -> {
                // orderCode must be non-null or the !! throws. The loading indicator is shown, and
                // a success reply reaches finishWithMessage, which closes this page.
                presenter?.cancelOrder(orderItem?.orderCode!!, true)
            }

            com.jiahe.jiafutong.R.id.goToPay -> {


                // navBundle is filled through ?.apply, so when it is null no keys are set; the
                // cashier is opened with whatever navBundle holds.
                navBundle?.apply {
                    putString("VIEW_SOURCE", "ORDER")
                }

                navBundle?.apply {
                    putString(
                        "ORDER_VIEW_ORDER_CODE",
                        orderItem?.orderCode
                    )
                }

                navBundle?.apply {
                    putString("ORDER_VIEW_ORDER_AMT", orderItem?.totalAmt)
                }

                navBundle?.apply {
                    putBoolean("NEW_SHOPPING_MALL_ORDER", true)
                }
                navBundle?.apply {
                    // The summary takes the first detail line's product name, so detailList must
                    // have at least one entry; the other fields are copied from the order as they
                    // are.
                    putSerializable(
                        "GO_TO_RESULT_SHOW_DATA",
                        NewOperOerInfoGoToResult.OperOrderInfos(
                            orderItem?.detailList?.get(0)?.productName,orderItem?.orderCode,
                            orderItem?.totalAmt,orderItem?.totalCnt,orderItem?.orderTime)
                    )
                }
                //跳转至收银台
                NavigationManager.openTellerConsole(
                    this,
                    navBundle
                )

            }

        }
    }


}
