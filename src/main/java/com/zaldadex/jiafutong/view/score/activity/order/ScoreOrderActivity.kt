/*
 * Runs the score-redemption order screen. initWindow reads the order source and product list from
 * the launch arguments, and initView then sums the products' scores into the header total, so
 * initWindow must run first. The user picks self-pickup or delivery and an address; the view
 * exposes these values and the product string for the presenter. Confirm asks the presenter to
 * create the order, and onOrderCreated stores the code and amount before handing off to the
 * cashier screen. The Alipay path runs PayTask on a worker thread and returns its result through
 * payHandler on the main thread.
 */
package com.zaldadex.jiafutong.view.score.activity.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import java.math.BigDecimal

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.score.adapter.ScoreOrderAdapter

import kotlinx.android.synthetic.main.order_activity_score_order.*
import kotlinx.android.synthetic.main.score_order_layout_header_view.*
import com.zaldadex.jiafutong.utils.Constants

class ScoreOrderActivity : BackBaseActivity<ScoreOrderContract.View, ScoreOrderPresenter>(),
    ScoreOrderContract.View {
    /**
     * Message.what value that payHandler matches to recognise the Alipay result.
     */
    private val payMsgWhat = 1
    private val queryMsgWhat = 2
    private var orderSource: String? = null
    /**
     * "1" is self-pickup and "0" is delivery, as set by selectDelivery; the screen starts on
     * self-pickup.
     */
    private var deliveryType = "1"
    private var payType = "1"
    private var productList: List<AvailableScoreProductResponse.AvailableScoreProductItemInfo>? = null
    private var remark = ""
    /**
     * Kept as a decimal string so BigDecimal can add scores without float rounding;
     * navigateToTellerOrder sends it as the amount.
     */
    private var scoreTotal = "0"
    /**
     * Holds the totalAmt of the first created order, which is passed to the cashier screen.
     */
    private var orderAmount = "0"
    private var addressView: TextView? = null
    /**
     * Empty until onAddressLoaded finds the default address or an address-selection event arrives.
     */
    private var addressId: String? = ""
    private var orderCode: String? = null
    private var payTypeList = ArrayList<PayTypeResponse.PayTypeItemInfo>()

    override fun createPresenter(): ScoreOrderPresenter {
        return ScoreOrderPresenter()
    }

    /**
     * Only "self" and "address" change state; any other value leaves both the delivery type and
     * the icons as they are.
     */
    private fun selectDelivery(type: String) {
        when (type) {
            "self" -> {
                deliveryType = "1"
                mSelf!!.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
                mAddress!!.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
            }
            "address" -> {
                deliveryType = "0"
                mSelf!!.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_unchecked))
                mAddress!!.setImageDrawable(resources.getDrawable(R.drawable.mine_icon_checked))
            }
            else -> {}
        }
    }

    private fun submitOrder() {
        presenter?.createOrder()
    }

    private fun navigateToPay() {
        // These keys tell the cashier screen that the order comes from the score flow, and carry
        // its code and amount.
        navBundle?.putString("VIEW_SOURCE", "SCORE")
        navBundle?.putString("ORDER_VIEW_SCORE_ORDER_CODE", orderCode)
        navBundle?.putString("ORDER_VIEW_SCORE_ORDER_AMT", orderAmount)
        NavigationManager.openCashierDesk(this, navBundle)
        finish()
    }

    private fun initRecyclerView() {
        mRV!!.setLayoutManager(LinearLayoutManager(this))
        // The adapter shows the same productList that initView sums, below the header added in
        // initWindow.
        val mBAdapter: BaseQuickAdapter<AvailableScoreProductResponse.AvailableScoreProductItemInfo, BaseViewHolder> = ScoreOrderAdapter()
        mBAdapter.setNewData(productList)
        mRV!!.iAdapter = mBAdapter
    }

    /**
     * Each option has two click targets, its icon and its row, and both route to onClick and
     * select the same delivery type.
     */
    private fun initHeaderView(headView: View) {
        // 点击自提
        headView.findViewById<View>(R.id.mSelf).setOnClickListener(this)
        headView.findViewById<View>(R.id.mSelfLL).setOnClickListener(this)
        // 点击配送
        headView.findViewById<View>(R.id.mAddress).setOnClickListener(this)
        headView.findViewById<View>(R.id.mAddressLL).setOnClickListener(this)
        //            点击地址编辑按钮
        headView.findViewById<View>(R.id.mAddressIV).setOnClickListener(this)
        // 地址信息
        addressView = headView.findViewById<View>(R.id.mAddressTV) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.order_activity_score_order
    }

    override fun showMessage(message: String) {
        showToast(message)
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    override fun onOrderCreated(operOrderInfo: OperOrderResponse.OperOrderInfo) {
        // Only the first result is used. With two created orders, the code and amount of index 0
        // are kept, and that totalAmt must be non-null.
        if (!operOrderInfo.resultList.isEmpty()) {
            orderCode = operOrderInfo.resultList[0].orderCode
            orderAmount = operOrderInfo.resultList[0].totalAmt!!
            navigateToPay()
        } else {
            showToast("订单异常,请稍后尝试！")
        }
    }

    override fun showErrorMessage(message: String?) {
        showToast(message)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getDeliveryType(): String? {
        return deliveryType
    }

    override fun getOrderSource(): String? {
        return orderSource
    }

    override fun startAliPay(responseBean: AliPayResponse.AliPayInfo) {
        // The loading view stays up until onPayQueried or onPayFailed hides it.
        super.showLoadingView()
        // 支付宝支付
        val payRunnable = Runnable {
            val alipay = PayTask(this@ScoreOrderActivity)
            val result = alipay.payV2(responseBean.body, true)
            val msg = Message()
            msg.what = payMsgWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The query result's content is not read; the current navBundle goes to the result screen and
     * this screen closes.
     */
    override fun onPayQueried(response: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        NavigationManager.openPayResult(this, navBundle)
        finish() // 关闭本页面
    }

    /**
     * The amount sent is the score total, not orderAmount, and the member code is left empty.
     */
    override fun navigateToTellerOrder() {
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        navBundle?.putString("Teller_OR_Order_AMOUNT", scoreTotal)
        NavigationManager.openSmsCode(this, navBundle)
    }

    override fun initView() {
        super.initView()
        this.initRecyclerView()
        // Each pass adds the product's scoreCount to scoreTotal, so it ends as the sum. An empty
        // list leaves "0", and a missing list throws.
        for (i in productList!!.indices) {
            scoreTotal = BigDecimal(scoreTotal).add(BigDecimal(productList!![i].scoreCount.toString())).toPlainString()
        }
        mATV!!.text = scoreTotal
    }

    /**
     * Builds one entry per product, with entries joined by ";". Example: cart codes "C1" and
     * blank, with uids "P1" and "P2", give
     * "cartOrderCode=C1,productCode=P1,actualCnt=1;cartOrderCode=0,productCode=P2,actualCnt=1". A
     * null or blank cart code becomes "0", the quantity is always 1, and an empty list gives "".
     */
    override fun buildProductParams(): String? {
        val sb = StringBuilder()
        for (i in productList!!.indices) {
            var orderCode = productList!![i].cartOrderCode
            val productCode = productList!![i].productUid
            if (orderCode.isNullOrBlank()) {
                orderCode = "0"
            }
            sb.append("cartOrderCode").append("=").append(orderCode).append(",")
            sb.append("productCode").append("=").append(productCode).append(",")
            sb.append("actualCnt").append("=").append("1")
            if (i != productList!!.size - 1) {
                sb.append(";")
            }
        }
        return sb.toString()
    }

    override fun getAddressId(): String? {
        return addressId
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm!!.setOnClickListener(this)
        // The default address is requested once listeners are set; the reply arrives in
        // onAddressLoaded.
        presenter?.loadDefaultAddress()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("兑换订单")
        val inflater = LayoutInflater.from(this)
        val headView = inflater.inflate(R.layout.score_order_layout_header_view, null, false)
        // The header must be added to the list and wired before initView fills the adapter.
        mRV!!.addHeaderView(headView)
        initHeaderView(headView)
        // The product list arrives as a Serializable under SHOPPING_ORDER_ITEM_INFO and is cast
        // without a type check.
        orderSource = argsBundle?.getString("ORDER_SOURCE")
        // 购对应的商品列表
        productList = argsBundle?.getSerializable("SHOPPING_ORDER_ITEM_INFO") as List<AvailableScoreProductResponse.AvailableScoreProductItemInfo>
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mSelf, R.id.mSelfLL -> selectDelivery("self")
            R.id.mAddress, R.id.mAddressLL -> selectDelivery("address")
            // The chosen address comes back later through onEventReceived, not as an activity
            // result.
            R.id.mAddressIV -> {
                navBundle?.putString("ORDER_VIEW_SOURCE", "ORDER_DETAIL")
                NavigationManager.openAddressList(this@ScoreOrderActivity, navBundle)
            }
            R.id.mConfirm -> submitOrder()
            else -> {}
        }
    }

    override fun onEventReceived(baseEvent: BaseEvent) {
        val code = baseEvent.code
        // Only the address-selection code is handled, and the cast assumes that code always comes
        // with a ModifyAddressEvent.
        if (code == Constants.EventBusCode.orderDetailAddressSelected) {
            val event = baseEvent as ModifyAddressEvent
            addressId = event.addID
            addressView?.text = event.address
        }
    }

    override fun onPayFailed(error: String?) {
        super.hideLoading()
        showToast(error)
    }

    override fun onAddressLoaded(response: ReceiveAddressResponse.ReceiveAddressInfo) {
        // Uses the entry whose status is "0". If several match, the last one wins; if none match,
        // the address text and addressId stay unchanged.
        if (response.resultList.isNotEmpty()) {
            for (i in response.resultList.indices) {
                if (response.resultList[i].status == "0") {
                    addressId = response.resultList[i].addrID
                    val builder = StringBuilder()
                    builder.append(response.resultList[i].province)
                    builder.append(response.resultList[i].city)
                    builder.append(response.resultList[i].country)
                    builder.append(response.resultList[i].addr)
                    addressView?.text = builder.toString()
                }
            }
        } else {
            // An empty address list shows the prompt to add a receiving address.
            addressView?.text = resources.getString(R.string.order_add_receiving_address)
        }
    }

    override fun showWarning(message: String?) {
        showToast(message)
    }

    /**
     * 支付宝支付结果回调
     */
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {
        // The handler is built without an explicit Looper, so it uses the one of the thread
        // creating the activity's fields, and messages are handled there.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payMsgWhat -> {
                    @Suppress("UNCHECKED_CAST") val payResult =
                        PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult.resultStatus
                    // Status "6001" is reported through onPayFailed with a cancel message. Every
                    // other status, failures included, asks the presenter to query the payment
                    // result.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        onPayFailed("取消支付")
                    } else {
                        presenter?.queryPayResult(false)
                    }
                }
            }
        }
    }
}
