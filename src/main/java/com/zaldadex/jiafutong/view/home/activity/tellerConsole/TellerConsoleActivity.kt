/*
 * Runs a checkout screen: initWindow reads the order code, amount and source from argsBundle and
 * asks the presenter for payment methods, which come back through showPayTypeDetail or
 * showPayTypeSelection into payTypes and the list adapter. Tapping a row moves the check mark, and
 * a checked row with payCode "4" loads bank remittance details into a panel. submitPayment copies
 * the checked row into payCode and payAmount, then routes by viewSource to the order or member
 * payment call. The answers arrive in showAliPayInfo or showMemOrderPay, which start the Alipay or
 * WeChat SDK on a worker thread and report back through mHandler; a non-cancelled Alipay result
 * triggers an order query whose success, showPayOrderResult, opens a result screen and closes
 * activities picked by orderType. A separate path picks or shoots a receipt photo, uploads it
 * through the presenter and shows it in mSdvUpload.
 */
package com.zaldadex.jiafutong.view.home.activity.tellerConsole

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.home.OemBankResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.NewOperOerInfoGoToResult
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.utils.AppCheckUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.view.home.activity.header.hysj.HysjActivity
import com.zaldadex.jiafutong.view.home.activity.header.spcg.SpcgActivity
import com.zaldadex.jiafutong.view.home.adapter.TellerConsoleAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.android.synthetic.main.home_activity_teller_console.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the contract View for TellerConsolePresenter and as the list's item-click listener;
 * onTopClick and onCenterClick are the overrides that start the album and camera flows.
 */
class TellerConsoleActivity : BackBaseActivity<TellerConsoleContract.View, TellerConsolePresenter>(), BaseQuickAdapter.OnItemClickListener,
    TellerConsoleContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * getAccountNo, getAccountName, getBankName and getOpenBank read these same TextViews back, so
     * whatever is set here is what those getters return.
     */
    override fun showOemBankInfo(it: OemBankResponse.OemBankInfo) {
        mRemittanceAccount.visibility = View.VISIBLE
        mAccountName.text = it.accountName
        mBankAccount.text = it.accountNo
        mOpenName.text = it.bankName
        mBranchName.text = it.openBank
    }

    /**
     * Set in initWindow from the source-specific extras, or from memberOrderInfo for BANNER; stays
     * null for any other source.
     */
    private var orderCode: String? = null
    private var orderAmount: String? = null
    private var adapter: TellerConsoleAdapter? = null
    private var memberOrderInfo: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo? = null
    /**
     * Stays null unless the source is ORDER; isMemberPayment returns it and showPayOrderResult
     * treats only true as a new mall order.
     */
    private var newShoppingMallOrder: Boolean? = null
    private var operOrderInfos: NewOperOerInfoGoToResult.OperOrderInfos? = null
    /**
     * Returns payCode, which is "1" until submitPayment copies the checked row's code into it.
     */
    override fun getPayType() = payCode
    override fun getLayoutId() = R.layout.home_activity_teller_console

    override fun initView() {
        super.initView()
        initRecyclerView()
        // A null orderCode is rendered by the string template as the text null.
        mOrderCodeTV.text = "订单编号: $orderCode"
        // The amount label keeps its layout text when orderAmount is null or blank.
        if (!orderAmount.isNullOrBlank()) {
            val amount = BigDecimalUtils.formatAmount(orderAmount)
            mAmountTV.text = "¥ $amount"
        }

        val wm = windowManager
        screenWidth = wm.defaultDisplay.width
        screenHeight = wm.defaultDisplay.height
    }

    private var screenWidth = 0
    private var screenHeight = 0

    override fun initListeners() {
        super.initListeners()
        mRLUpload.setOnClickListener(this)
        mConfirm?.setOnClickListener(this)
    }

    /**
     * The adapter is created once here; taps on its rows come back to onItemClick.
     */
    private fun initRecyclerView() {
        adapter = TellerConsoleAdapter()
        mRV.run {
            layoutManager = LinearLayoutManager(this@TellerConsoleActivity)
            iAdapter = this@TellerConsoleActivity.adapter
        }
        adapter?.setOnItemClickListener(this)
    }

    /**
     * Chooses where order data comes from by the VIEW_SOURCE extra: WAIT and ORDER read code and
     * amount from their own keys and call queryPayType, BANNER takes both from the serialized
     * member order and calls loadPayTypeList. Any other value loads no payment methods. initWxApi
     * runs in every case, so wxApi exists before any WeChat call.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收银台")
        viewSource = argsBundle?.getString("VIEW_SOURCE")
        when (viewSource) {
            "WAIT" -> {
                orderCode = argsBundle?.getString("WAIT_ORDER_Order_Code")
                orderAmount = argsBundle?.getString("WAIT_ORDER_Order_Amt")
                presenter?.queryPayType()
            }
            "ORDER" -> {
                orderCode = argsBundle?.getString("ORDER_VIEW_ORDER_CODE")
                orderAmount = argsBundle?.getString("ORDER_VIEW_ORDER_AMT")
                newShoppingMallOrder = argsBundle?.getBoolean("NEW_SHOPPING_MALL_ORDER")
                // The serialized OperOrderInfos is read only for new mall orders;
                // showPayOrderResult later forwards it to the shopping result screen.
                if (newShoppingMallOrder == true)
                    operOrderInfos =
                        argsBundle?.getSerializable("GO_TO_RESULT_SHOW_DATA") as NewOperOerInfoGoToResult.OperOrderInfos?
                presenter?.queryPayType()
            }
            "BANNER" -> {
                memberCode = argsBundle?.getString("Banner_MBR_CODE")
                memberOrderInfo =
                    argsBundle?.getSerializable("Banner_MEMBER_ORDER_DETAIL_INFO") as BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo
                orderCode = memberOrderInfo?.orderCode
                orderAmount = memberOrderInfo?.mbrAmt
                presenter?.loadPayTypeList()
            }
        }
        initWxApi()
    }

    private var viewSource: String? = null

    /**
     * Message codes for mHandler: alipayWhat carries the Alipay result map, wechatWhat is sent
     * once the WeChat request has gone out.
     */
    private val alipayWhat = 1
    private val wechatWhat = 2

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mRLUpload -> {
                // uploadType is set before the dialog opens so onUploadSuccess knows which image
                // slot the later upload fills.
                uploadType = "打款凭证"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> submitPayment()
        }
    }

    /**
     * Stops with a toast while payTypes is still empty. The loop copies code and amount from the
     * checked row; if no row is checked, payCode and payAmount keep their earlier values.
     */
    private fun submitPayment() {
        if (payTypes.size == 0) {
            showToast("请稍后尝试！")
            return
        }
        for (i in payTypes.indices) {
            if (payTypes[i].isCheck) {
                payCode = payTypes[i].payCode
                payAmount = payTypes[i].amount
            }
        }

        // Pay code "2" needs the row's amount to cover the order amount, with a blank order amount
        // read as 0.00; e.g. 50.00 against 49.99 passes, 50.00 against 50.01 shows 余额不足.
        if (payCode == "2") {
            if (orderAmount.isNullOrBlank()) orderAmount = "0.00"
            if (!BigDecimalUtils.isGreaterOrEqual(payAmount, orderAmount)) {
                showToast("余额不足")
                return
            }
        }
        // ORDER and WAIT go to submitPayByType, BANNER to submitMemberPay with memberCode; any
        // other source submits nothing.
        when (viewSource) {
            "ORDER", "WAIT" -> presenter?.submitPayByType()
            "BANNER" -> presenter?.submitMemberPay(memberCode) // 开通会员
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                alipayWhat -> {
                    // payV2 returns a string map; statuses 6001 and 4000 end in a cancel toast,
                    // and every other status asks the presenter to query the order without showing
                    // a loading view.
                    val result = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = result.resultStatus
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000")) {
                        // 该笔订单取消
                        dismissLoading()
                        showToast("取消支付")
                    } else {
                        presenter?.queryPayOrder(showLoading = false)
                    }
                }
                wechatWhat -> {
                    // The WeChat branch only clears the loading state; no payment outcome is read
                    // here.
                    dismissLoading()
                }
            }
        }
    }

    private fun dismissLoading() {
        super.hideLoading()
    }

    /**
     * Rebuilds payTypes with only the first row checked, e.g. three methods give true, false,
     * false, then refreshes the adapter and the remittance panel. An empty response clears the
     * adapter but leaves payTypes untouched, so submitPayment can still see the previous rows.
     */
    override fun showPayTypeDetail(it: PayTypeResponse.PayTypeInfo) {
        if (it.resultList.isNotEmpty()) {
            payTypes.clear()
            for (i in it.resultList.indices) {
                val payTypeItemInfo = PayTypeResponse.PayTypeItemInfo(
                    it.resultList[i].amount,
                    it.resultList[i].payCode,
                    it.resultList[i].payName,
                    it.resultList[i].status,
                    it.resultList[i].payPhotoURL,
                    i == 0
                )
                payTypes.add(payTypeItemInfo)
            }
            adapter!!.setNewData(payTypes)
            updateRemittanceVisibility()
        } else {
            adapter!!.setNewData(null)
        }
    }

    /**
     * Builds the list exactly as showPayTypeDetail does, with the first row checked.
     */
    override fun showPayTypeSelection(it: PayTypeResponse.PayTypeInfo) {
        if (it.resultList.isNotEmpty()) {
            payTypes.clear()
            for (i in it.resultList.indices) {
                val payTypeItemInfo = PayTypeResponse.PayTypeItemInfo(
                    it.resultList[i].amount,
                    it.resultList[i].payCode,
                    it.resultList[i].payName,
                    it.resultList[i].status,
                    it.resultList[i].payPhotoURL,
                    i == 0
                )
                payTypes.add(payTypeItemInfo)
            }
            adapter!!.setNewData(payTypes)
            updateRemittanceVisibility()
        } else {
            adapter!!.setNewData(null)
        }
    }

    /**
     * Starts an ORDER or WAIT payment by getPayType(): "1" runs Alipay on a new thread, "5" sends
     * a WeChat PayReq built from the response fields, "4" opens the common pay result screen
     * directly, and any other code only shows a toast.
     */
    override fun showAliPayInfo(it: AliPayResponse.AliPayInfo) {
        LogUtils.debug("ssssss", it.body)
        // orderType is read back through getOrderType() after success to decide which extra
        // activity to close. "1" closes SpcgActivity.
        orderType = "1"
        when (getPayType()) {
            "1" -> {
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on its
                // own thread and posts its result to mHandler.
                val aliRunnable = Runnable {
                    // 构造PayTask 对象
                    val alipay = PayTask(this)
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(it.body, true)
                    val msg = Message()
                    msg.what = alipayWhat
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                // 在子线程中调用
                val aliPayThread = Thread(aliRunnable)
                aliPayThread.start()
            }
            "5" -> {
                val wechatRunnable = Runnable {
                    val request = PayReq()
                    // Each field is copied unchanged from the server response; the WeChat SDK
                    // checks them together against sign.
                    request.appId = it.appid
                    request.partnerId = it.partnerid
                    request.prepayId = it.prepayid
                    request.packageValue = it.packageStr
                    request.nonceStr = it.nonceStr
                    request.timeStamp = it.timeStamp
                    request.sign = it.sign
                    // wxApi is assigned in initWindow, so the !! holds once initWindow has run.
                    wxApi!!.sendReq(request)
                    val msg = Message()
                    msg.what = wechatWhat
                    mHandler.sendMessage(msg)
                }
                val wechatPayThread = Thread(wechatRunnable)
                wechatPayThread.start()
            }
            "4" -> NavigationManager.openCommonPayResult(this, null)
            else -> showToast("敬请期待！")
        }
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }

    override fun showPayTypeError(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): TellerConsolePresenter {
        return TellerConsolePresenter()
    }

    /**
     * Tapping the checked row only shows a toast. Otherwise rows are compared by payName: the
     * tapped row is checked, each row with another name is unchecked, and choosing payCode "4"
     * loads the bank details while any other choice hides the panel.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val payInfo = adapter!!.getItem(position - 2) as PayTypeResponse.PayTypeItemInfo
        if (payInfo.isCheck) {
            showToast("已选中")
            return
        }
        for (i in payTypes.indices) {
            if (payInfo.payName == payTypes[i].payName) {
                payInfo.isCheck = true
                if (payInfo.payCode == "4") {
                    presenter?.loadOemBank()
                } else {
                    mRemittanceAccount.visibility = View.GONE
                }
            } else {
                payTypes[i].isCheck = false
            }
        }
        // The adapter holds the same payTypes list, so the flag changes above appear after this
        // refresh.
        adapter.notifyDataSetChanged()
    }

    override fun showOemBankError(msg: String?) {
        // Hiding the panel keeps the bank getters from being read off a panel the user cannot see.
        mRemittanceAccount.visibility = View.GONE
        showToast(msg)
    }

    private var payCode = "1" // 默认支付宝支付
    /**
     * Set to "1" by showAliPayInfo and to "2" by the Alipay branch of showMemOrderPay;
     * showPayOrderResult closes SpcgActivity for "1" and HysjActivity for "2".
     */
    private var orderType = "1"
    private var payAmount = "" // 用户选择的账户余额
    /**
     * Handed to the adapter by reference, so edits here and in onItemClick change the rows it
     * shows.
     */
    private var payTypes = arrayListOf<PayTypeResponse.PayTypeItemInfo>()
    var wxApi: IWXAPI? = null

    private fun initWxApi() {
        // isPayTypeFiveAvailable and both WeChat branches use the wxApi created and registered
        // here.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * Only a checked row with payCode "4" triggers loadOemBank(). Each other row, checked
     * or not, hides the remittance panel.
     */
    private fun updateRemittanceVisibility() {
        // Runs after each rebuild, so with the first row checked by default, a code "4" first row
        // loads bank details at once.
        for (i in payTypes.indices) {
            if (payTypes[i].isCheck) {
                if (payTypes[i].payCode == "4") {
                    presenter?.loadOemBank()
                } else {
                    mRemittanceAccount.visibility = View.GONE
                }
            } else {
                mRemittanceAccount.visibility = View.GONE
            }
        }
    }

    /**
     * 订单支付成功
     */
    override fun showPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        // New mall orders go to the shopping result screen carrying operOrderInfos; all other
        // orders open the generic result screen with a success title and text. getOrderType then
        // picks an earlier activity to close through AppManager.
        super.hideLoading()
        // isMemberPayment is nullable, so comparing with true makes null count as an ordinary
        // order.
        if (isMemberPayment() == true) {
            navBundle?.putSerializable("PayResult", operOrderInfos)
            NavigationManager.openShoppingResult(this, navBundle)
            finish()
        } else {
            // 支付成功
            navBundle?.putString("PAY_TITLE", "支付结果")
            navBundle?.putString("PAY_RESULT", "支付成功")
            NavigationManager.openPayResult(this, navBundle)
            finish()
        }
        when (getOrderType()) {
            "1" -> AppManager.finishActivity(SpcgActivity::class.java)
            "2" -> AppManager.finishActivity(HysjActivity::class.java)
        }
        finish()
    }

    /**
     * 是否为新商城订单
     */
    override fun isMemberPayment() = newShoppingMallOrder

    override fun showQueryPayOrderError(msg: String?) {
        super.hideLoading()
        showToast(msg)
    }

    /**
     * Member-purchase counterpart of showAliPayInfo, with no "4" branch; only the Alipay branch
     * sets orderType to "2", so a WeChat member payment keeps the previous orderType.
     */
    override fun showMemOrderPay(it: MemOrderPayResponse.MemOrderPayInfo) {
        LogUtils.debug("ssssss", it.body)
        when (getPayType()) {
            "1" -> {
                val aliRunnable = Runnable {
                    // 构造PayTask 对象
                    val alipay = PayTask(this)
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(it.body, true)
                    val msg = Message()
                    msg.what = alipayWhat
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                // 在子线程中调用
                orderType = "2"
                val aliPayThread = Thread(aliRunnable)
                aliPayThread.start()
            }
            "5" -> {
                val wechatRunnable = Runnable {
                    val request = PayReq()
                    request.appId = it.appid
                    request.partnerId = it.partnerid
                    request.prepayId = it.prepayid
                    request.packageValue = it.packageStr
                    request.nonceStr = it.nonceStr
                    request.timeStamp = it.timeStamp
                    request.sign = it.sign
                    wxApi!!.sendReq(request)
                    val msg = Message()
                    msg.what = wechatWhat
                    mHandler.sendMessage(msg)
                }
                val wechatPayThread = Thread(wechatRunnable)
                wechatPayThread.start()
            }
            else -> showToast("敬请期待！")
        }
    }

    override fun showMemOrderPayError(msg: String?) {
        showToast(msg)
    }

    override fun isPayTypeOneAvailable(): Boolean? {
        // Shows a toast and returns false when no Alipay client is installed; this method never
        // returns null.
        if (!AppCheckUtils.isAliPayInstalled(this)) {
            showToast("当前设备没有安装支付宝客户端！")
            return false
        }
        return true
    }

    override fun isPayTypeFiveAvailable(): Boolean? {
        // Only a definite false blocks: if wxApi is still null the safe call yields null, which is
        // not false, so the method returns true.
        if (wxApi?.isWXAppInstalled == false) {
            showToast("当前设备没有安装微信客户端！")
            return false
        }
        return true
    }

    private fun showTipDialog(msg: String?) {
        // The confirm button closes HysjActivity and the dialog dismisses itself afterwards.
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg ?: "")
            .withTitle("温馨提示")
            .withConfirmBtn { AppManager.finishActivity(HysjActivity::class.java) }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    /**
     * Opens the SMS code screen tagged "ORDER" with an empty member code. openMemberSmsCode
     * differs only by source "TELLER" and passing memberCode.
     */
    override fun openOrderSmsCode() {
        // All five values go into the shared navBundle before openSmsCode receives it.
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", orderCode)
        navBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        navBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navBundle)
    }

    /**
     * Returns "1" until a pay response sets it.
     */
    override fun getOrderType(): String? = orderType

    override fun openMemberSmsCode() {
        // Uses the same keys as openOrderSmsCode, so the SMS screen can tell the two only by the
        // SOURCE value and the member code.
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", orderCode)
        navBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", getMemberCode())
        navBundle?.putString("Teller_OR_Order_SOURCE", "TELLER")
        navBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navBundle)
    }

    private var uploadType: String? = null
    /**
     * Server path from the last successful upload, returned by getPayImgUrl; it is empty until an
     * upload succeeds.
     */
    private var uploadImageUrl: String = ""
    /**
     * Local file path of the chosen photo, returned by getImagePath and used for the preview once
     * the upload succeeds.
     */
    private var photoPath: String? = null
    /**
     * Set when the camera starts in onCenterClick and read back for request code 3000.
     */
    private var tempPhotoUri: Uri? = null//拍照的Uri
    /**
     * Held while a permission request is pending so onRequestPermissionsResult can pass it on to
     * PermissionManager.
     */
    private var pendingInvokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null

    /**
     * Any uploadType other than the receipt label is ignored. The server path is stored for
     * getPayImgUrl, while the preview loads the local file.
     */
    override fun onUploadSuccess(it: UploadPicResponse.UploadPicInfo) {
        when (uploadType) {
            "打款凭证" -> {
                val photoPath = it.filePath ?: ""
                uploadImageUrl = photoPath

                // The local val photoPath above shadows the field, so this.photoPath is needed to
                // reach the local file.
                val photoFile = this.photoPath ?: ""

                FrescoUtils.loadImage(photoFile, mSdvUpload)
            } // 打款凭证
        }
    }

    override fun onUploadFailure(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun getImagePath(): String? {
        return photoPath
    }

    override fun getPayImgUrl(): String? {
        return uploadImageUrl
    }

    override fun takeSuccess(result: TResult?) {
        // A null result or image leaves photoPath empty, yet the upload is still requested.
        photoPath = result?.image?.originalPath ?: ""
        presenter?.uploadPayImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {}

    /**
     * Builds the TakePhoto instance once through TakePhotoInvocationHandler, which routes
     * permission checks to invoke(). The compression config, at most 100 KB and 800 px per side,
     * is applied again on every call.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = (TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto)
        }
        val maxSize = 100 * 1024 // 100KB
        val maxPixels = 800 // 图片宽/高的像素最大值
        val config = CompressConfig.Builder()
            .setMaxSize(maxSize) // 设置压缩后的图片大小
            .setMaxPixel(maxPixels) // 设置压缩后的图片宽/高的像素最大值
            .create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType { // 权限处理
        // The !! requires TakePhoto to always pass a non-null param.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // WAIT means a permission request is in flight; the param is kept so the result callback
        // can resume the same call.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) { // 权限回调结果处理
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the framework result and the saved param to PermissionManager, which continues the
        // pending TakePhoto call or reports the outcome.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            pendingInvokeParam,
            this
        )
    }


    /**
     * 拍照图片路径，uri
     */
    private fun createTempImageUri(): Uri {
        // The millisecond timestamp keeps each shot's file name distinct, and missing parent
        // folders are created first.
        val filePath = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!filePath.parentFile.exists()) filePath.parentFile.mkdirs()
        return Uri.fromFile(filePath)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled camera or album return changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3000 -> { // 拍照返回结果
                    // Uses the URI stored in onCenterClick, since the camera return carries no
                    // data of its own.
                    PhotoUtils.notifyMediaScan(this, tempPhotoUri)
                    // 根据tempPhotoUri获取图片路径
                    photoPath = PhotoUtils.getPath(this, tempPhotoUri)
                    // PhotoUtils.getPath may give an empty string or the literal text "null"; both
                    // skip the upload and show the toast.
                    if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
                        presenter?.uploadPayImage()
                    } else {
                        showToast("图片过大，请使用相册选择图片")
                    }
                }
                3001 -> { // 从相册选择返回结果
                    // The album return carries the chosen image in data, so a null intent leads to
                    // the toast.
                    photoPath = PhotoUtils.getPath(this, data?.data)
                    if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
                        presenter?.uploadPayImage()
                    } else {
                        showToast("图片过大，请使用相册选择图片")
                    }
                }
                else -> {
                    // Request codes other than 3000 and 3001 go to TakePhoto, which finishes its
                    // own flows and then calls takeSuccess, takeFail or takeCancel.
                    getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCenterClick() { // 照相机
        // RxPermissions emits true only when all three permissions are granted, and only then does
        // the camera start and its URI get stored for code 3000.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean?) {
                    if (granted != true) return
                    // 将拍照的大图片放到tempPhotoUri
                    tempPhotoUri = PhotoUtils.takePicture(this@TellerConsoleActivity, null, "pic")
                }
            })
    }

    override fun onTopClick() { // 相册
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean?) {
                    PhotoUtils.openAlbum(this@TellerConsoleActivity)
                }
            })
    }

    override fun getMemberCode() = memberCode

    /**
     * These four getters read the bank panel's TextViews, so they return what showOemBankInfo last
     * set, or the layout's initial text.
     */
    override fun getAccountNo() = mBankAccount.text.toString()

    override fun getAccountName() = mAccountName.text.toString()

    override fun getBankName() = mOpenName.text.toString()

    override fun getOpenBank() = mBranchName.text.toString()

    override fun getUploadType(): String? = uploadType

    override fun getOrderCode() = orderCode

    /**
     * Set only for the BANNER source; it is then passed to submitMemberPay and to the member SMS
     * code screen.
     */
    private var memberCode: String? = null
}
