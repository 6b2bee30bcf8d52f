/*
 * Shows an order-confirmation screen for a list of shopping items passed in the launch arguments.
 * It sums the items' totals, lists them under an address header, and hands address loading and
 * order submission to the presenter, which reads the getters in this class and reports back
 * through onAddressLoaded, showNoAddress and onOrderInfoLoaded. shoppingItems is set in initWindow
 * and read in initView, so initWindow must run first or the lateinit access throws. onResume
 * reloads the default address until an address-selected event sets addressChanged. A confirmed
 * order opens the teller console and closes this screen.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingOrder

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOerInfoGoToResult
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOrderResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter.ShoppingMOrderAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.new_order_layout_header_view.*
import kotlinx.android.synthetic.main.shopping_mall_order_activity.*

public class ShoppingMallOrderActivity :
    BackBaseActivity<ShoppingMallOrderContract.View, ShoppingMallOrderPresenter>(),
    ShoppingMallOrderContract.View,
    BaseQuickAdapter.OnItemChildClickListener {
    // The presenter reads this; it stays null until onOrderInfoLoaded stores the code returned by
    // the server.
    override fun getOrderCode(): String? = orderCode

    override fun createPresenter(): ShoppingMallOrderPresenter? =
        ShoppingMallOrderPresenter()

    // orderType starts as "0", and nothing in this class assigns it again.
    override fun getOrderType(): String? = orderType

    override fun getOrderSource(): String? = orderSource

    // Only the first detail entry supplies the amount and the product name. The amounts are
    // compared as strings, so any textual difference from the locally summed total shows the
    // confirm dialog first.
    override fun onOrderInfoLoaded(it: NewOperOrderResponse.OperOrderInfo) {
        if (it.detailList.isNotEmpty()) {

            orderCode = it.orderCode

            // The !! throws if the server sends a null totalAmt.
            orderAmount = it.detailList.get(0).totalAmt!!

            productName = it.detailList.get(0).productName.toString()

            if (totalAmount != orderAmount) {
                // Confirming navigates with the server's amount. Cancelling leaves the user on
                // this screen with orderCode already updated.
                val dialogFragment = CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("商品总额变更为 $orderAmount 元，是否继续支付？")
                    .withTitle("温馨提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                        navigateToResult(
                            NewOperOerInfoGoToResult.OperOrderInfos(
                                productName, orderCode, orderAmount, purchaseCount, it.orderTime
                            )
                        )
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                dialogFragment.show(supportFragmentManager, "test")
            } else {
                navigateToResult(
                    NewOperOerInfoGoToResult.OperOrderInfos(
                        productName, orderCode, orderAmount, purchaseCount, it.orderTime
                    )
                )
            }
        } else {
            showToast("订单异常,请稍后尝试！")
        }
    }

    // Puts the order data into the shared navBundle, opens the teller console and finishes, so
    // back navigation does not return here. If navBundle is null, every put is skipped and null is
    // passed on.
    private fun navigateToResult(infos: NewOperOerInfoGoToResult.OperOrderInfos?) {

        navBundle?.putString("VIEW_SOURCE", "ORDER")
        navBundle?.putString("ORDER_VIEW_ORDER_CODE", orderCode)
        navBundle?.putString("ORDER_VIEW_ORDER_AMT", orderAmount)
        navBundle?.putBoolean("NEW_SHOPPING_MALL_ORDER", true)
        navBundle?.putSerializable("GO_TO_RESULT_SHOW_DATA", infos)

        NavigationManager.openTellerConsole(this, navBundle)
        finish()
    }

    override fun initListeners() {
        super.initListeners()
        // Only the confirm button is registered here, because the header views register their
        // clicks in bindHeaderViews.
        mConfirm.setOnClickListener(this)
    }

    private fun submitOrder() {
        presenter?.submitOrder()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: android.view.View?,
        position: Int
    ) {
        // Taps that come faster than DoubleClickUtils allows are dropped.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        val itemId = view?.id
        when (itemId) {
            R.id.mMinus -> {


            }
        }
    }

    override fun initWindow() {
        super.initWindow()
        this.setActionBarTitle(resources.getString(R.string.new_order_info))
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.new_order_layout_header_view, null, false)
        mRV.addHeaderView(inflate)
        //初始化header UI
        bindHeaderViews(inflate)
        // ORDER_SOURCE may be absent, which leaves orderSource null. SHOPPING_ORDER_ITEM_INFO must
        // be present, because casting null to the non-null List type throws.
        orderSource = argsBundle?.getString("ORDER_SOURCE")
        shoppingItems =
            argsBundle?.getSerializable("SHOPPING_ORDER_ITEM_INFO") as List<ShoppingResponse.ShoppingItemInfo>
    }


    override fun initView() {
        super.initView()
        //初始化RV
        initRecyclerView()
        // Each item's totalAmt is added to the running total, with 2 passed as the scale.
        // purchaseCount is overwritten on every pass, so it ends as the last item's buyCnt. For
        // example, items with buyCnt 2 and 3 show "共3件".
        for (i in shoppingItems.indices) {
            totalAmount = BigDecimalUtils.add(
                totalAmount,
                shoppingItems.get(i).totalAmt, 2
            )
            purchaseCount = shoppingItems.get(i).buyCnt.toString()
        }

        mATV.text = totalAmount
        mBottomAMT.text = "￥ $totalAmount"
        mPurchaseNum.text = "共$purchaseCount" + "件"

    }

    /**
     * 拼接订单信息cartParams
     */
    override fun getCartParams(): String? {
        // Builds one segment per item, separated by ";" with no trailing separator. A blank cart
        // code becomes "0". Two items give
        // cartOrderCode=0,productCode=A,actualCnt=2;cartOrderCode=C1,productCode=B,actualCnt=1. An
        // empty list gives "".
        val sb = StringBuilder()
        for (i in shoppingItems.indices) {
            val orderCode = if (shoppingItems[i].cartOrderCode.isNullOrBlank()) {
                "0"
            } else {
                shoppingItems[i].cartOrderCode
            }
            val productCode = shoppingItems[i].productCode
            val purchaseCount = shoppingItems[i].buyCnt

            sb.append("cartOrderCode").append("=").append(orderCode).append(",")
            sb.append("productCode").append("=").append(productCode).append(",")
            if (i == shoppingItems.size - 1)
                sb.append("actualCnt").append("=").append(purchaseCount)
            else
                sb.append("actualCnt").append("=").append(purchaseCount).append(";")
        }
        return sb.toString()
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        // Child-view clicks inside list rows are routed to onItemChildClick.
        val shoppingMOrderAdapter = ShoppingMOrderAdapter()
        shoppingMOrderAdapter.setNewData(shoppingItems)
        mRV.iAdapter = shoppingMOrderAdapter
        shoppingMOrderAdapter.onItemChildClickListener = this
    }

    // The header is inflated separately, so its views are found on headerView. They are kept in
    // fields because address callbacks update them later.
    private fun bindHeaderViews(headerView: android.view.View) {
        headerView.findViewById<ImageView>(R.id.mAddrSelectIV).setOnClickListener(this)
        headerView.findViewById<LinearLayout>(R.id.mAddressLL).setOnClickListener(this)
        headerView.findViewById<ImageView>(R.id.mAddressIV).setOnClickListener(this)
        topAddressLayout = headerView.findViewById(R.id.mTopAddrLL) as LinearLayout
        topAddressText = headerView.findViewById(R.id.mTopAddr) as TextView
        statusText = headerView.findViewById(R.id.mStatus) as TextView
        addressText = headerView.findViewById(R.id.mAddressTV) as TextView
        consigneeLayout = headerView.findViewById(R.id.mTheConsigneeLL) as LinearLayout
        consigneeText = headerView.findViewById(R.id.mTheConsignee) as TextView
    }

    override fun onClick(v: android.view.View?) {
        // The !! throws if a null view is passed in.
        when (v!!.id) {
            R.id.mAddressLL -> {
                // Marks this screen as the source for the address list. A pick comes back as an
                // orderDetailAddressSelected event, which onEventReceived handles.
                navBundle?.putString("ORDER_VIEW_SOURCE", "ORDER_DETAIL")
                NavigationManager.openAddressList(this, navBundle)
            }
            R.id.mConfirm -> {
                submitOrder()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // once an address was picked, it is not replaced by the default one again
        if (!addressChanged) {
            addressChanged = false
            presenter?.loadReceiveAddress()
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only this event code is handled. The cast throws if an event with that code is not a
        // ModifyAddressEvent.
        if (event.code == Constants.EventBusCode.orderDetailAddressSelected) {
            val originEvent = event as ModifyAddressEvent
            addressId = originEvent.addID
            addressText?.text = originEvent.address
            // A default value of "1" hides the status label, and any other value shows it.
            if (originEvent.default == "1") {
                statusText?.visibility = GONE
            } else {
                statusText?.visibility = VISIBLE
            }
            topAddressText?.text = originEvent.provinceCity
            consigneeText?.text = originEvent.linkNamePhone
            mAddrSelectIV.visibility = GONE
            topAddressLayout?.visibility = VISIBLE
            consigneeLayout?.visibility = VISIBLE
            // Setting this stops onResume from replacing the picked address with the loaded one.
            addressChanged=true
        }
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    // Scans every entry, and each one with status "0" rewrites the header, so the last such entry
    // is what remains shown. An empty list shows the add-address prompt instead.
    override fun onAddressLoaded(it: ReceiveAddressResponse.ReceiveAddressInfo) {
        if (it.resultList.isNotEmpty()) {
            for (i in it.resultList.indices)
                if (it.resultList[i].status == "0") {
                    addressId = it.resultList[i].addrID
                    if (it.resultList[i].status == "1") {
                        statusText?.visibility = GONE
                    } else {
                        statusText?.visibility = VISIBLE
                    }
                    // The full address joins province, city, country and addr with no separator,
                    // while the top line omits addr.
                    addressText?.text =
                        it.resultList[i].province + it.resultList[i].city + it.resultList[i].country + it.resultList[i].addr

                    topAddressText?.text =
                        it.resultList[i].province + it.resultList[i].city + it.resultList[i].country
                    consigneeText?.text = it.resultList[i].linkName + "  " + it.resultList[i].linkPhone
                    mAddrSelectIV.visibility = GONE
                    topAddressLayout?.visibility = VISIBLE
                    consigneeLayout?.visibility = VISIBLE
                }
        } else {
            addressText?.text = resources.getString(R.string.order_add_receiving_address)
            mAddrSelectIV.visibility = VISIBLE
            mAddrSelectIV.setImageDrawable(resources.getDrawable(R.drawable.business_icon_order_detail_5))
            topAddressLayout?.visibility = GONE
            consigneeLayout?.visibility = GONE
        }
    }

    // The presenter reads this when submitting. It is "" until an address is loaded or picked.
    override fun getAddressId(): String? {
        return addressId
    }

    // Applies the same empty-address UI as the empty branch of onAddressLoaded, then shows msg as
    // a toast.
    override fun showNoAddress(msg: String) {
        addressText?.text = resources.getString(R.string.order_add_receiving_address)
        mAddrSelectIV.visibility = VISIBLE
        mAddrSelectIV.setImageDrawable(resources.getDrawable(R.drawable.business_icon_order_detail_5))
        topAddressLayout?.visibility = GONE
        consigneeLayout?.visibility = GONE
        showToast(msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.shopping_mall_order_activity
    }

    private lateinit var shoppingItems: List<ShoppingResponse.ShoppingItemInfo>
    private var addressText: TextView? = null
    private var topAddressLayout: LinearLayout? = null
    private var topAddressText: TextView? = null
    private var statusText: TextView? = null
    private var consigneeLayout: LinearLayout? = null
    private var consigneeText: TextView? = null
    private var orderCode: String? = null
    private var orderSource: String? = null
    private var orderType: String? = "0"
    // orderAmount and productName hold the first detail entry of the last order response.
    // totalAmount is the local sum computed in initView.
    private var orderAmount: String = "0"
    private var productName: String = ""
    private var totalAmount: String = "0"
    private var purchaseCount: String = "0"
    private var addressId: String? = ""

    // Set only by onEventReceived, and nothing in this class clears it back to false.
    private var addressChanged: Boolean = false
}
