/*
 * Runs the checkout screen for an order and pays it with the payment method the user picks.
 * initWindow reads the order code and amount from the launch bundle according to VIEW_SOURCE and
 * asks the presenter for the payment method list. The show*List callbacks fill payTypeItems with
 * the first method checked. submitPay copies the checked method into payCode and calls the
 * presenter method for that source. The showAliPayInfo and showMemOrderPay callbacks then start
 * Alipay or WeChat on worker threads that post back to mHandler, and showOrder ends the flow by
 * closing the origin page and this one. A second path picks or shoots a payment voucher photo,
 * uploads it, and keeps the returned path for getPayImageUrl.
 */
package com.zaldadex.jiafutong.view.score.activity.cashier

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
import com.zaldadex.jiafutong.model.data.home.OemBankResponse.OemBankInfo
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse.MemOrderPayInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.order.AliPayResponse.AliPayInfo
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse
import com.zaldadex.jiafutong.model.data.order.PayTypeResponse.PayTypeInfo
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse.QueryPayOrderInfo
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.model.data.score.ScorePayCashierDeskResponse.ScorePayCashierDeskInfo
import com.zaldadex.jiafutong.utils.AppCheckUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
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

import java.io.File

import kotlinx.android.synthetic.main.score_activity_cashier_desk.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

/**
 * Serves as the contract View, the click listener for the payment method list, and the listener
 * for the photo source chooser; the presenter reads this screen's state through the get*
 * overrides.
 */
class CashierDeskActivity :
    BackBaseActivity<CashierDeskContract.View, CashierDeskPresenter>(), CashierDeskContract.View,
    BaseQuickAdapter.OnItemClickListener, ChoiceDialog.ChooseItemListener {
    /**
     * Changed only in submitPay, from the checked item, so getPayType and the branches in
     * showAliPayInfo and showMemOrderPay act on the value copied at the last submit.
     */
    private var payCode: String = "1"//默认支付宝支付
    /**
     * Holds the checked item's amount string and is only compared against orderAmount when payCode
     * is "2".
     */
    private var payAmount: String = ""//选中支付方式的金额
    private var payTypeAdapter: TellerConsoleAdapter? = null
    private var screenWidth = 0 //屏幕的宽度
    private var screenHeight = 0 //屏幕的高度
    /**
     * Backs the list adapter. Each list callback clears it and refills it with new items, marking
     * only index 0 as checked, and onItemClick moves the check mark by payName.
     */
    private val payTypeItems: ArrayList<PayTypeResponse.PayTypeItemInfo> = arrayListOf()
    /**
     * Set when the camera is launched in onCenterClick and read back in onActivityResult, because
     * the camera result's Intent is not used to find the file.
     */
    private var photoUri: Uri? = null
    private var orderCode: String? = null
    private var orderAmount: String? = null
    /**
     * aliPayWhat and wxPayWhat tag the messages that the payment threads post, so handleMessage
     * can tell the two SDK paths apart.
     */
    private val aliPayWhat: Int = 1
    private val wxPayWhat: Int = 2
    /**
     * Created in registerWxApi at the end of initWindow; the WeChat branches dereference it with
     * !!.
     */
    var wxApi: IWXAPI? = null
    private var mbrCode: String? = null       //会员代码
    private var buyMemberOrderDetail: BuyMemberOrderDetailInfo? = null//申请开通会员详情
    /**
     * getOrderType returns this value. showAliPayInfo sets it to "1", and showMemOrderPay sets "2"
     * only on its Alipay branch, so a WeChat member payment keeps the earlier value.
     */
    private var payType = "1" //支付完成后关闭的页面：1 SpcgActivity，2 HysjActivity
    private var takePhoto: TakePhoto? = null
    private var viewSource: String? = null
    /**
     * Set to the voucher label before the chooser opens; showUploadSuccess only stores a result
     * while it holds that label.
     */
    private var uploadType: String? = null
    /**
     * Local path of the chosen image. getImagePath hands it to the presenter, and
     * showUploadSuccess uses it for the preview.
     */
    private var picPath: String? = null
    /**
     * Server path returned by the last successful upload, empty until then; getPayImageUrl exposes
     * it.
     */
    private var uploadFilePath = ""
    /**
     * Saved by invoke when TakePhoto's permission check answers WAIT, then passed to
     * handlePermissionsResult once the user responds.
     */
    private var pendingPermissionParam: InvokeParam? = null

    override fun getLayoutId(): Int {
        return R.layout.score_activity_cashier_desk
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. The
     * payment worker threads post here so toasts and loading changes run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                aliPayWhat -> {
                    // The Alipay thread stores the raw payV2 result map in msg.obj; Message.obj is
                    // typed Any, so the cast is unchecked.
                    @Suppress("UNCHECKED_CAST") val payResult: PayResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus: String = payResult.getResultStatus()
                    // "6001" and "4000" both end the flow here with a cancel toast and no order
                    // query. Every other status, success included, goes to getScorePolicy(false), so
                    // the outcome is read from the server rather than from the SDK result.
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000")) {
                        dismissLoading()
                        showToast("取消支付")
                        return
                    }
                    presenter?.getScorePolicy(false)

                }

                // Posted right after sendReq hands the request to the WeChat client, so it carries
                // no result and only hides the loading view.
                wxPayWhat -> {
                    dismissLoading()
                }
            }
        }
    }

    private fun dismissLoading() {
        super.hideLoading()
    }

    /**
     * WAIT and ORDER read their own key pair and call getTypePage, SCORE calls getOrder, and
     * BANNER calls getBackPage. Any other VIEW_SOURCE loads no list, so submitPay stops at its
     * empty-list toast.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收银台")
        viewSource = argsBundle?.getString("VIEW_SOURCE")
        when (viewSource) {
            "WAIT" -> {
                orderCode = argsBundle?.getString("WAIT_ORDER_Order_Code")
                orderAmount = argsBundle?.getString("WAIT_ORDER_Order_Amt")
                presenter?.getTypePage()
            }
            "ORDER" -> {
                orderCode = argsBundle?.getString("ORDER_VIEW_ORDER_CODE")
                orderAmount = argsBundle?.getString("ORDER_VIEW_ORDER_AMT")
                presenter?.getTypePage()
            }
            "SCORE" -> {
                orderCode = argsBundle?.getString("ORDER_VIEW_SCORE_ORDER_CODE")
                orderAmount = argsBundle?.getString("ORDER_VIEW_SCORE_ORDER_AMT")
                presenter?.getOrder()
            }
            "BANNER" -> {
                mbrCode = argsBundle?.getString("Banner_MBR_CODE")
                // A BANNER launch must carry this serializable extra; a missing extra or a null
                // argsBundle yields null, and the non-null cast throws.
                buyMemberOrderDetail =
                    argsBundle?.getSerializable("Banner_MEMBER_ORDER_DETAIL_INFO") as BuyMemberOrderDetailInfo
                orderCode = buyMemberOrderDetail?.orderCode
                orderAmount = buyMemberOrderDetail?.mbrAmt
                presenter?.getBackPage()
            }
        }
        // Runs for every source, so wxApi exists before any WeChat branch needs it.
        registerWxApi()
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // A null orderCode appears in the label as the text "null", because of how Kotlin string
        // templates render null.
        mOrderCodeTV.text = "订单编号: $orderCode"
        // A blank amount leaves the amount label untouched. Otherwise, for example, "12.5" is
        // shown through formatAmount followed by 积分.
        if (!orderAmount.isNullOrBlank()) {
            val moneyStr: String? = BigDecimalUtils.formatAmount(orderAmount)
            mAmountTV.text = "$moneyStr 积分"
        }
        val display = windowManager.defaultDisplay
        screenWidth = display.width
        screenHeight = windowManager.defaultDisplay.height
    }

    override fun initListeners() {
        super.initListeners()
        // Both listeners are this activity; onMultiClick dispatches on the two view ids.
        mRLUpload.setOnClickListener(this)
        mConfirm?.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                submitPay()
            }
            R.id.mRLUpload -> {
                // Set before the chooser so that showUploadSuccess accepts the upload. The dialog
                // answers through onTopClick (album) or onCenterClick (camera).
                uploadType = "打款凭证"
                ChoiceDialog.show(this, "0", this)
            }
        }
    }

    override fun createPresenter(): CashierDeskPresenter? {
        return CashierDeskPresenter()
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    /**
     * Returns payType rather than payCode, because this value chooses which page showOrder closes.
     */
    override fun getOrderType(): String? {
        return payType
    }

    override fun getUploadType(): String? {
        return uploadType
    }

    private fun initRecyclerView() {
        payTypeAdapter = TellerConsoleAdapter()
        mRV.setLayoutManager(LinearLayoutManager(this))
        mRV.setIAdapter(payTypeAdapter)
        payTypeAdapter?.setOnItemClickListener(this)
    }

    /**
     * Tapping the item that is already checked only shows a toast. Otherwise the tapped item is
     * checked and every item with a different payName is unchecked. Choosing payCode "4" fetches
     * the bank account to display, and any other code hides that panel. For example, with the two
     * headers, tapping adapter position 3 selects data index 1.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表带有两个头部，需减去偏移
        val clickedItem = (adapter!!.getItem(position - 2) as PayTypeResponse.PayTypeItemInfo)
        if (clickedItem.isCheck) {
            showToast("已选中")
            return
        }
        payTypeItems.forEachIndexed { index, _ ->
            if (clickedItem.payName == payTypeItems[index].payName) {
                clickedItem.isCheck = true
                if (clickedItem.payCode == "4") {
                    presenter?.getOemBankInfo()
                } else {
                    mRemittanceAccount.visibility = View.GONE
                }
            } else {
                payTypeItems[index].isCheck = false
            }
        }
        // Redraws every row so that the previous check mark disappears as well.
        adapter.notifyDataSetChanged()
    }

    override fun getPayType(): String? {
        return payCode
    }

    override fun getPayRemark(): String? {
        return mbrCode
    }

    override fun getPayImageUrl(): String? {
        return uploadFilePath
    }

    /**
     * Gate for Alipay: true when AppCheckUtils finds the Alipay client, otherwise a toast and
     * false; it never returns null.
     */
    override fun isPaymentConfirmed(): Boolean? {
        return if (AppCheckUtils.isAliPayInstalled(this)) {
            true
        } else {
            showToast("当前设备没有安装支付宝客户端！")
            false
        }
    }

    /**
     * Blocks only when wxApi exists and reports that WeChat is not installed; a null wxApi counts
     * as confirmed.
     */
    override fun isTransferConfirmed(): Boolean? {
        if (wxApi != null) {
            if (!wxApi!!.isWXAppInstalled) {
                showToast("当前设备没有安装微信客户端！")
                return false
            }
        }
        return true
    }

    /**
     * Copies each returned method into a new item with only index 0 checked, so three methods give
     * checks [true, false, false], then syncs the bank panel to that default. An empty result
     * clears the adapter but leaves payTypeItems unchanged.
     */
    override fun showPayTypeList(bean: PayTypeInfo) {
        if (bean.resultList.isNotEmpty()) {
            payTypeItems.clear()
            bean.resultList.forEachIndexed { index, _ ->
                payTypeItems.add(
                    PayTypeResponse.PayTypeItemInfo(
                        bean.resultList[index].amount,
                        bean.resultList[index].payCode,
                        bean.resultList[index].payName,
                        bean.resultList[index].status,
                        bean.resultList[index].payPhotoURL,
                        index == 0
                    )
                )
            }
            payTypeAdapter!!.setNewData(payTypeItems)
            refreshRemittanceVisibility()
        } else {
            payTypeAdapter!!.setNewData(null)
        }
    }

    /**
     * Does the same rebuild and default selection as showPayTypeList.
     */
    override fun showBackPayTypeList(bean: PayTypeInfo) {
        if (bean.resultList.isNotEmpty()) {
            payTypeItems.clear()
            bean.resultList.forEachIndexed { index, _ ->
                payTypeItems.add(
                    PayTypeResponse.PayTypeItemInfo(
                        bean.resultList[index].amount,
                        bean.resultList[index].payCode,
                        bean.resultList[index].payName,
                        bean.resultList[index].status,
                        bean.resultList[index].payPhotoURL,
                        index == 0
                    )
                )
            }
            payTypeAdapter!!.setNewData(payTypeItems)
            refreshRemittanceVisibility()
        } else {
            payTypeAdapter!!.setNewData(null)
        }
    }

    override fun showPayTypeError(msg: String?) {
        showToast(msg)
    }

    /**
     * Shows the loading view and branches on payCode from the last submit. Branch "1" runs
     * Alipay's blocking payV2 on a new thread and posts the result map to mHandler. Branch "5"
     * builds a WeChat PayReq from the same response and sends it from a worker thread. Other codes
     * only show a toast.
     */
    override fun showMemOrderPay(bean: MemOrderPayInfo) {
        super.showLoadingView()
        when (getPayType()) {
            "1" -> {
                // Set before paying so that showOrder closes HysjActivity for member
                // orders.
                payType = "2"
                Thread {
                    val alipay = PayTask(this)
                    val result: Map<String?, String?> = alipay.payV2(bean.body, true)
                    val msg = Message()
                    msg.what = aliPayWhat
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }.start()
            }
            "5" -> {
                Thread {
                    val payReq = PayReq()
                    // appid
                    payReq.appId = bean.appid
                    // 微信支付的商户号
                    payReq.partnerId = bean.partnerid
                    //预支付id
                    payReq.prepayId = bean.prepayid
                    payReq.packageValue = bean.packageStr
                    // 随机数
                    payReq.nonceStr = bean.nonceStr
                    // 时间戳
                    payReq.timeStamp = bean.timeStamp
                    // 签名
                    payReq.sign = bean.sign

                    // Relies on registerWxApi having created wxApi. The following message only
                    // lets the handler hide the loading view.
                    wxApi!!.sendReq(payReq)
                    val msg = Message()
                    msg.what = wxPayWhat
                    mHandler.sendMessage(msg)
                }.start()
            }
            else -> {
                showToast("敬请期待！")
            }
        }
    }

    override fun showMemOrderError(msg: String?) {
        showToast(msg)
    }

    override fun showAliPayInfo(bean: AliPayInfo) {
        // Marks the order so that showOrder closes SpcgActivity. getPayType() below still
        // reads payCode.
        payType = "1"
        when (getPayType()) {
            "1" -> {
                Thread {
                    val alipay = PayTask(this)
                    val result: Map<String?, String?> = alipay.payV2(bean.body, true)
                    val msg = Message()
                    msg.what = aliPayWhat
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }.start()
            }
            "5" -> {
                Thread {
                    val payReq = PayReq()
                    // appid
                    payReq.appId = bean.appid
                    // 微信支付的商户号
                    payReq.partnerId = bean.partnerid
                    //预支付id
                    payReq.prepayId = bean.prepayid
                    payReq.packageValue = bean.packageStr
                    // 随机数
                    payReq.nonceStr = bean.nonceStr
                    // 时间戳
                    payReq.timeStamp = bean.timeStamp
                    // 签名
                    payReq.sign = bean.sign

                    wxApi!!.sendReq(payReq)
                    val msg = Message()
                    msg.what = wxPayWhat
                    mHandler.sendMessage(msg)
                }.start()
            }
            "4" -> {
                // Code "4" is the method that shows the bank account panel, and it goes straight
                // to the result page; the account text stays readable through getBankName and the
                // other account getters.
                NavigationManager.openCommonPayResult(this, null)
            }

            "6" -> {
                // Code "6" opens the SMS code page, tagged SCORE, with an empty member code.
                // navBundle is reused, so these puts overwrite the keys from any earlier call.
                navBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
                navBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
                navBundle?.putString("Teller_OR_Order_MBR_CODE", "")
                navBundle?.putString("Teller_OR_Order_SOURCE", "SCORE")
                navBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
                NavigationManager.openSmsCode(this, navBundle)
            }
            else -> {
                showToast("敬请期待！")
            }
        }
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }

    /**
     * Rebuilds the list from a ScorePayCashierDeskInfo response with the same first-item-checked
     * default and bank panel sync.
     */
    override fun showScoreOrderPayInfo(bean: ScorePayCashierDeskInfo) {
        if (bean.resultList.isNotEmpty()) {
            payTypeItems.clear()
            bean.resultList.forEachIndexed { index, _ ->
                payTypeItems.add(
                    PayTypeResponse.PayTypeItemInfo(
                        bean.resultList[index].amount,
                        bean.resultList[index].payCode,
                        bean.resultList[index].payName,
                        bean.resultList[index].status,
                        bean.resultList[index].payPhotoURL,
                        index == 0
                    )
                )
            }
            payTypeAdapter!!.setNewData(payTypeItems)
            refreshRemittanceVisibility()
        } else {
            payTypeAdapter!!.setNewData(null)
        }
    }

    override fun showScoreOrderError(msg: String?) {
        showToast(msg)
    }

    /**
     * Keeps the server path for getPayImageUrl but previews the local picPath, so the preview
     * shows the chosen file rather than a download of the upload.
     */
    override fun showUploadSuccess(bean: UploadPicInfo) {
        when (uploadType) {
            "打款凭证" -> {
                uploadFilePath = bean.filePath.orEmpty()
                FrescoUtils.loadImage(picPath.orEmpty(), mSdvUpload)
            }
        }
    }

    override fun showUploadError(bean: UploadPicInfo) {
        showToast(bean.msg)
    }

    /**
     * Fills the bank labels that the four getters below read back as text, so they reflect the
     * last successful fetch.
     */
    override fun showOemBankInfo(bean: OemBankInfo) {
        mRemittanceAccount.visibility = View.VISIBLE
        mAccountName.text = bean.accountName
        mBankAccount.text = bean.accountNo
        mOpenName.text = bean.bankName
        mBranchName.text = bean.openBank
    }

    override fun getBankName(): String? {
        return mOpenName.text.toString()
    }

    override fun getOpenBank(): String? {
        return mBranchName.text.toString()
    }

    override fun getAccountName(): String? {
        return mAccountName.text.toString()
    }

    override fun getAccountNo(): String? {
        return mBankAccount.text.toString()
    }

    /**
     * Opens the SMS code page like showAliPayStandBy, but tags the source as TELLER and passes
     * mbrCode as the member code.
     */
    override fun showBeExecuted() {
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", getPayRemark())
        navBundle?.putString("Teller_OR_Order_SOURCE", "TELLER")
        navBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navBundle)
    }

    /**
     * Tags the source as ORDER and leaves the member code empty; the remaining keys match
     * showBeExecuted.
     */
    override fun showAliPayStandBy() {
        navBundle?.putString("Teller_OR_Order_ORDER_CODE", getOrderCode())
        navBundle?.putString("Teller_OR_Order_PAY_CODE", getPayType())
        navBundle?.putString("Teller_OR_Order_MBR_CODE", "")
        navBundle?.putString("Teller_OR_Order_SOURCE", "ORDER")
        navBundle?.putString("Teller_OR_Order_AMOUNT", orderAmount)
        NavigationManager.openSmsCode(this, navBundle)
    }

    override fun showQueryPayError(msg: String?) {
        super.hideLoading()
        showToast(msg)
    }

    /**
     * Opens the result page, then closes the origin page chosen by getOrderType: "1" closes
     * SpcgActivity, "2" closes HysjActivity, and any other value closes none. Then this screen
     * finishes. For example, a member order paid through Alipay set payType to "2", so
     * HysjActivity closes.
     */
    override fun showOrder(bean: QueryPayOrderInfo) {
        super.hideLoading()
        NavigationManager.openCommonPayResult(this, null)
        when (getOrderType()) {
            "1" -> {
                AppManager.finishActivity(SpcgActivity::class.java)
            }
            "2" -> {
                AppManager.finishActivity(HysjActivity::class.java)
            }
            else -> {
            }
        }
        finish()
    }


    /**
     * Hands the answer to TakePhoto's PermissionManager along with the operation that invoke
     * saved, so TakePhoto can resume it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, pendingPermissionParam, this)
    }

    /**
     * TakePhoto's invocation handler calls this before a TakePhoto method runs; invokeParam must
     * be non-null. A WAIT answer saves the parameter until the permission result arrives.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val context = TContextWrap.of(this)
        val type = PermissionManager.checkPermission(context, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingPermissionParam = invokeParam
        }
        return type
    }

    /**
     * Camera path. RxPermissions emits one boolean for all three permissions, and only when all
     * are granted is the camera launched, with its output Uri kept in photoUri.
     */
    override fun onCenterClick() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe { granted ->
                if (granted) {
                    photoUri = PhotoUtils.takePicture(this, null, "pic")
                }
            }
    }

    /**
     * Album path. It ignores the emitted boolean and opens the album whatever the user granted.
     */
    override fun onTopClick() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe {
                PhotoUtils.openAlbum(this)
            }
    }

    /**
     * Cancelling leaves picPath and any earlier upload as they are.
     */
    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeSuccess(result: TResult?) {
        // A missing image gives an empty path, which is still sent to uploadFile.
        picPath = result?.image?.originalPath.orEmpty()
        presenter?.uploadFile()
    }

    override fun getImagePath(): String? {
        return picPath
    }

    override fun showOemBankError(msg: String?) {
        mRemittanceAccount.visibility = View.GONE
        showToast(msg)
    }


    /**
     * Only RESULT_OK is handled. Camera and album results resolve a file path through
     * PhotoUtils.getPath and upload it, while an empty path or the literal text "null" shows a
     * toast instead. Any other request code goes to TakePhoto.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtils.REQUEST_CODE_CAMERA) {
                // Notifies the media scanner of the new photo, then resolves its path from the Uri
                // saved at launch.
                PhotoUtils.notifyMediaScan(this, photoUri)
                picPath = PhotoUtils.getPath(this, photoUri)
                if (!TextUtils.isEmpty(picPath) && "null" != picPath) {
                    presenter?.uploadFile()
                } else {
                    showToast("图片过大，请使用相册选择图片")
                }
            } else if (requestCode == PhotoUtils.REQUEST_CODE_ALBUM) {
                // A null Intent or null data Uri is passed to getPath, and the empty-path check
                // below then decides.
                val selectedImage = data?.data
                picPath = PhotoUtils.getPath(this, selectedImage)
                if (!TextUtils.isEmpty(picPath) && "null" != picPath) {
                    presenter?.uploadFile()
                } else {
                    showToast("图片过大，请使用相册选择图片")
                }
            } else {
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Creates the TakePhoto instance once, wrapped by the invocation handler so that each call
     * passes through invoke. Compression is reapplied on every call with a 1024 * 100 size limit
     * and an 800 pixel limit.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        val config = CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800).create()
        this.takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }


    /**
     * Builds a file in a temp folder of external storage, named with the current time in
     * milliseconds plus .jpg, and creates the folder first if it is missing.
     */
    private fun createTempPhotoUri(): Uri {
        val file = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }

    /**
     * Runs after each list refill. Every unchecked item hides the bank panel. A checked item with
     * payCode "4" requests the account, and showOemBankInfo makes the panel visible when the
     * request succeeds.
     */
    private fun refreshRemittanceVisibility() {
        payTypeItems.forEachIndexed { index, _ ->
            if (payTypeItems[index].isCheck) {
                if (payTypeItems[index].payCode == "4") {
                    presenter?.getOemBankInfo()
                } else {
                    mRemittanceAccount.visibility = View.GONE
                }
            } else {
                mRemittanceAccount.visibility = View.GONE
            }
        }

    }


    /**
     * Creates the WeChat API handle and registers the app id with the client; both calls must use
     * the same id string.
     */
    private fun registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * Stops with a toast while the list is empty. Otherwise it copies the code and amount of the
     * checked item; if several items are checked, the last one wins.
     */
    private fun submitPay() {
        if (payTypeItems.size == 0) {
            showToast("请稍后尝试！")
            return
        }
        payTypeItems.forEachIndexed { index, _ ->
            if (payTypeItems[index].isCheck) {
                payCode = payTypeItems[index].payCode
                payAmount = payTypeItems[index].amount
            }
        }
        // Code "2" requires payAmount to be at least orderAmount, and a blank orderAmount counts
        // as "0.00". For example, "50" against "80.00" stops with 余额不足, while "100" passes.
        if (payCode == "2") {
            if (orderAmount.isNullOrBlank()) {
                orderAmount = "0.00"
            }
            if (!BigDecimalUtils.isGreaterOrEqual(payAmount, orderAmount)) {
                showToast("余额不足")
                return
            }
        }

        // "WAIT" and "ORDER" share getAliPay, "SCORE" confirms a points payment, and "BANNER"
        // pays a member order with mbrCode.
        when (viewSource) {
            "WAIT" -> {
                presenter?.getAliPay()
            }
            "ORDER" -> {
                presenter?.getAliPay()
            }
            "SCORE" -> {
                presenter?.confirmPayment()

            }
            "BANNER" -> {
                presenter?.getMemOrderPay(mbrCode)
            }
        }


    }

    /**
     * Builds a one-button tip dialog titled 温馨提示. Confirming closes HysjActivity, and auto-dismiss
     * closes the dialog itself.
     */
    private fun showTipDialog(msg: String?) {
        CommonDialogFragment.CommonDialogBuilder().withMessage(msg.orEmpty()).withTitle("温馨提示")
            .withConfirmBtn {
                AppManager.finishActivity(HysjActivity::class.java)
            }.withAutoDismiss(true).buildDialog().show(supportFragmentManager, "test")
    }
}
