/*
 * Runs the order confirmation screen. It reads the shopping items passed in, lists them under a
 * header for choosing self pickup or delivery and an address, and totals their amounts. The
 * presenter pulls the order code, source, delivery mode, address id and cart string through the
 * getters, and reports back through onAddressLoaded, onOperOrderLoaded, startAliPay and
 * onQueryPaySuccess. An Alipay payment runs on a worker thread and returns through payHandler,
 * which either shows a cancel message or asks the presenter to confirm the payment. Address
 * changes from another screen arrive as an event.
 */
package com.zaldadex.jiafutong.view.order.activity.order

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.OperOrderResponse
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.order.adapter.OrderAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.order_activity_order.*
import kotlinx.android.synthetic.main.order_layout_header_view.*
import kotlinx.android.synthetic.main.order_layout_header_view.view.*
import com.zaldadex.jiafutong.utils.Constants

class OrderActivity : BackBaseActivity<OrderContract.View, OrderPresenter>(),
    OrderContract.View {
    private var orderCode: String? = null
    private var orderSource: String? = null
    /**
     * Assigned from the argument bundle in initWindow. initView, initRecyclerView and
     * getCartItemsParam all read it, so they must run after initWindow or the lateinit access
     * throws.
     */
    private lateinit var shoppingItems: List<ShoppingResponse.ShoppingItemInfo>
    /**
     * Address id returned by getAddressId. It starts empty and is set by onAddressLoaded or by an
     * address-selected event, whichever comes last.
     */
    private var _addressId: String? = ""
    /**
     * setDeliveryMode stores "1" for self pickup and "0" for delivery, so the default is the
     * pickup code.
     */
    private var _deliveryMode: String? = "1"
    /**
     * Used as Message.what to route Alipay results inside payHandler.
     */
    private val PAY_REQUEST_CODE = 1
    private val AUTH_REQUEST_CODE = 2
    private var addressTextView: TextView? = null

    /**
     * Order total returned by the server in onOperOrderLoaded and passed on by goToPaySuccess.
     */
    private var orderTotalAmt: String = "0"

    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                PAY_REQUEST_CODE -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as Map<String, String>
                    val payResult = PayResult(map)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为6001则代表已取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showPayError("取消支付")
                    } else {
                        // Any other status, success included, is not taken as final: the presenter
                        // is asked to query the payment result once, with polling off.
                        presenter?.queryPayResult(false)
                    }
                }
            }
        }
    }

    private var payTypeList = ArrayList<PayTypeResponse.PayTypeItemInfo>()
    private var payMode: String = "1"
    private var extraInfo: String = ""

    override fun getOrderCode(): String? = orderCode

    override fun getOrderSource(): String? = orderSource

    /**
     * Joins the items as key=value pairs, with commas inside an item and semicolons between items.
     * For example, two items give
     * "cartOrderCode=0,productCode=P1,actualCnt=2;cartOrderCode=C2,productCode=P2,actualCnt=1". An
     * empty list gives an empty string.
     */
    override fun getCartItemsParam(): String? {
        var cartItems: StringBuilder = StringBuilder()
        for (item in shoppingItems.indices) {
            var cartOrderCode: String? = shoppingItems[item].cartOrderCode
            var productCode = shoppingItems[item].productCode
            var num = shoppingItems[item].buyCnt

            // A null or blank cart code is sent as "0".
            if (cartOrderCode.isNullOrBlank()) cartOrderCode = "0"
            cartItems.append("cartOrderCode")
                .append("=")
                .append(cartOrderCode)
                .append(",")
                .append("productCode")
                .append("=")
                .append(productCode)
                .append(",")

            // Only the last item leaves off the semicolon, so ';' separates items rather than
            // ending each one.
            if (item == shoppingItems.size - 1)
                cartItems.append("actualCnt")
                    .append("=").append(num)
            else
                cartItems.append("actualCnt")
                    .append("=")
                    .append(num)
                    .append(";")
        }
        return cartItems.toString()
    }

    override fun needsEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.order_activity_order

    /**
     * Client-side sum of the item amounts, built in initView. It is compared with the server total
     * and is sent to the teller screen.
     */
    private var sumAmount: String = "0"

    override fun createPresenter(): OrderPresenter = OrderPresenter()

    /**
     * Only "address" and "self" change anything; any other value leaves the mode and the icons as
     * they were.
     */
    private fun setDeliveryMode(type: String) {
        when (type) {
            "address" -> {
                _deliveryMode = "0"
                mSelf.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.mine_icon_unchecked
                    )
                )
                mAddress.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.mine_icon_checked
                    )
                )
            }
            "self" -> {
                _deliveryMode = "1"
                mSelf.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.mine_icon_checked
                    )
                )
                mAddress.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.mine_icon_unchecked
                    )
                )
            }
        }
    }

    override fun showFailure(msg: String?) {
        showToast(msg)
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    private fun submitOrder() {
        presenter?.submitOrder()
    }

    /**
     * Puts the order code and server total into the shared navBundle, opens the teller console,
     * then closes this screen.
     */
    private fun goToPaySuccess() {
        navBundle?.putString("VIEW_SOURCE", "ORDER")
        navBundle?.putString("ORDER_VIEW_ORDER_CODE", orderCode)
        navBundle?.putString("ORDER_VIEW_ORDER_AMT", orderTotalAmt)
        NavigationManager.openTellerConsole(this, navBundle)
        finish()
    }

    /**
     * @des 生成初始订单成功的回调
     */
    override fun onOperOrderLoaded(info: OperOrderResponse.OperOrderInfo) {
        // An empty result list means no order came back, so only a toast is shown and no
        // navigation happens.
        if (info.resultList.isNotEmpty()) {
            orderCode = info.resultList[0].orderCode
            // Throws if the first result has a null total.
            orderTotalAmt = info.resultList[0].totalAmt!!

            // Compares the locally summed total with the server total as text. Any difference asks
            // the user to confirm the new amount; cancelling keeps the user on this screen.
            if (sumAmount != orderTotalAmt) {
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("商品总额变更为 $orderTotalAmt 元，是否继续支付？")
                    .withTitle("温馨提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                        goToPaySuccess()
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(supportFragmentManager, "test")

            } else {
                goToPaySuccess()
            }
        } else {
            showToast("订单异常,请稍后尝试！")
        }
    }

    /**
     * @param info 支宝支付信息
     */
    override fun startAliPay(info: AliPayResponse.AliPayInfo) {
        // The loading view stays up until showPayError or onQueryPaySuccess hides it.
        showLoadingView()
        val payRunnable = Runnable {

            val alipay = PayTask(this@OrderActivity)
            // payV2 blocks until the Alipay flow ends, which is why it runs on a separate thread
            // instead of the main one.
            val result: Map<String, String?> = alipay.payV2(info.body, true)

            val msg = Message()
            msg.what = PAY_REQUEST_CODE
            msg.obj = result
            payHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun navigateToTeller() {
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        // Sends the locally summed total, not the server total from onOperOrderLoaded.
        navBundle?.putString("Teller_OR_Order_AMOUNT", sumAmount)
        NavigationManager.openSmsCode(this, navBundle)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()

        // Adds each item's totalAmt to sumAmount through BigDecimalUtils.add, passing 2 as the
        // third argument.
        shoppingItems.indices.forEach {
            sumAmount = BigDecimalUtils.add(sumAmount, shoppingItems[it].totalAmt, 2)
        }
        mATV.text = sumAmount
    }

    override fun getDeliveryMode(): String? {
        return _deliveryMode
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)

        //加载订单信息
        presenter?.loadOrderInfo()
    }

    /**
     * @param info 查询订单支付结果
     */
    override fun onQueryPaySuccess(info: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        NavigationManager.openPayResult(this, navBundle)
        finish()
    }

    override fun initWindow() {
        super.initWindow()

        setActionBarTitle(resources.getString(R.string.order_info))
        val inflater = LayoutInflater.from(this)
        // The header is inflated without a parent and added to the RecyclerView as a header, so
        // its child views are reached through headView.
        val headView = inflater.inflate(R.layout.order_layout_header_view, null, false)
        mRV.addHeaderView(headView)
        initHeaderViews(headView)

        orderSource = argsBundle?.getString("ORDER_SOURCE")
        shoppingItems =
            argsBundle?.getSerializable("SHOPPING_ORDER_ITEM_INFO") as List<ShoppingResponse.ShoppingItemInfo>
    }

    override fun getAddressId(): String? {
        return _addressId
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            R.id.mConfirm -> // 下单
                submitOrder()
            R.id.mSelfLL, R.id.mSelf ->  // 自提
                setDeliveryMode("self")
            R.id.mAddressLL, R.id.mAddress ->  // 送货
                setDeliveryMode("address")
            R.id.mAddressIV -> { // 更换地址
                // Tags the request with this screen's source before opening the address list; the
                // orderDetailAddressSelected handler in onEventReceived updates the id and the
                // label.
                navBundle?.putString("ORDER_VIEW_SOURCE", "ORDER_DETAIL")
                NavigationManager.openAddressList(this, navBundle)
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        val code = event.code
        when (code) {
            Constants.EventBusCode.orderDetailAddressSelected -> {
                // Events with this code are cast to ModifyAddressEvent, and the chosen id replaces
                // whatever onAddressLoaded set.
                val e = event as ModifyAddressEvent
                _addressId = e.addID
                addressTextView?.text = e.address
            }
        }
    }

    override fun showPayError(msg: String?) {
        // Hides the loading view shown by startAliPay before showing the toast.
        super.hideLoading()
        showToast(msg)
    }

    /**
     * @des 设置收获地址信息
     * @param info 收获地址信息
     */
    override fun onAddressLoaded(info: ReceiveAddressResponse.ReceiveAddressInfo) {
        if (info.resultList.isNotEmpty()) {

            // Every entry with status "0" overwrites the id and the label, so if several match,
            // the last one wins. If none match, both keep their previous values.
            for (index in info.resultList.indices) {
                if (info.resultList[index].status == "0") {
                    val address = info.resultList[index]
                    _addressId = address.addrID
                    addressTextView?.text =
                        address.province + address.city + address.country + address.addr
                }
            }

        } else {
            // With no addresses, the label prompts the user to add one, and _addressId keeps its
            // previous value.
            addressTextView?.text = resources.getString(R.string.order_add_receiving_address)
        }
    }

    /**
     * @des 初始化列表
     */
    private fun initRecyclerView() {

        mRV.layoutManager = LinearLayoutManager(this)
        val mAdapter = OrderAdapter()
        mAdapter.setNewData(shoppingItems)
        mRV.iAdapter = mAdapter
    }

    /**
     * All header click targets share this activity's onClick. addressTextView keeps the label so
     * onAddressLoaded and the address event can update it later.
     */
    private fun initHeaderViews(headView: View) {
        headView.mSelf.setOnClickListener(this)
        headView.mSelfLL.setOnClickListener(this)
        headView.mAddress.setOnClickListener(this)
        headView.mAddressLL.setOnClickListener(this)
        headView.mAddressIV.setOnClickListener(this)

        addressTextView = headView.mAddressTV
    }

}
