/*
 * Shows a payment code as QR and barcode images for a bank card, refreshes it on a countdown
 * started with 60, and reacts to the payment states it polls for. Each refresh starts with a
 * location fix: onLocationChanged asks the presenter for a code, and showScanPayInfo either goes
 * through a face-check dialog or calls updatePaymentCode, which draws the codes and restarts the
 * countdown. Countdown ticks arrive as events. A nonzero tick polls the payment result and a zero
 * tick fetches a new code. The presenter reads its request inputs back through the getters, so
 * fields such as cardNumber, channelUid and the coordinates must be set before the matching
 * presenter call. A scan button and a web-view event send scanned text to payByQrCode instead.
 */
package com.zaldadex.jiafutong.view.payment.activity.payment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.FastChoiceCardListDialog
import com.zaldadex.jiafutong.dialog.PaymentPwdDialog
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.PaymentWebViewEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.QRCodeUtil
import com.zaldadex.jiafutong.view.main.activity.sweep.ScanItActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.MyPwdEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.payment_activity_payment.*

class PaymentActivity : BackBaseActivity<PaymentContract.View, PaymentPresenter>(), PaymentContract.View, FastChoiceCardListDialog.FastChoiceCardListener, PaymentPwdDialog.PaymentPwdListener, AMapLocationUtils.AMapLocalListener {

    // Last code response. updatePaymentCode reads its code, trade number and sign-up fields, and
    // launchFaceAuth uses its trade number as the face-check order.
    private var scanInfo: ScanCodePayResponse.ScanCodePayInfo? = null
    // Password dialog and field handed over in onPasswordComplete, so later results can dismiss
    // the dialog or clear the field. Both stay null until the first password entry, and until then
    // the safe calls do nothing.
    private var payDialog: Dialog? = null
    private var pwdEditText: MyPwdEditText? = null
    // Set by tapping the failure prompt. When the next code response needs sign-up,
    // updatePaymentCode opens the sign-up HTML once and clears the flag; a normal code response
    // also clears it.
    private var openHtmlOnCode = false
    private var countTimeUtils: CountTimeUtils? = null
    // Countdown event passed to startCountDown. onEventReceived replaces it with each received
    // tick, so a restart in onResume passes the latest tick object.
    private var timeTaskEvent: TimeTaskEvent? = null
    // Rebuilt on every card query but filled only in list mode, where it ends with one extra blank
    // entry.
    private val onlineCards = ArrayList<OnlineBindCardInfoMultiItemEntity>()
    private var cardNumber: String? = ""
    private var selectedCardId: String? = ""
    private var bankName: String? = ""
    private var channelUid: String? = ""
    // Returned by getChannelBusCode. initWindow overwrites it from the BUS_CODE argument and falls
    // back to the same default when that argument is absent.
    private var busCode: String? = "80060020"
    private var contentHtml: String? = ""
    // When true, a card query auto-selects the first card and then fetches a code. When false, the
    // query opens the card picker. It also gates the code refresh in onResume.
    private var selectCardMode: Boolean? = true
    // Set true while a face check is pending and false once updatePaymentCode runs. onResume
    // refreshes only when it is false, so coming back from the face check does not start another
    // code request.
    private var faceAuthRequired: Boolean? = true
    private var extraInfo: String? = ""
    private var orderCode: String? = ""
    private var needSignUp: Boolean? = false
    private var qrCodeUrl: String? = ""
    private var payPassword: String? = ""
    private var unusedText: String? = ""
    // 扫码支付状态查询次数，防止重复弹出支付结果
    private var queryAttempts = 1
    private val requestCodeScan = 1001
    // Coordinates are kept as the text of the last fix and read by the presenter through
    // getLatitude and getLongitude. Both are empty until the first fix.
    private var latitude = ""  // 纬度
    private var longitude = ""

    override fun isSecureWindow(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_payment
    }

    override fun createPresenter(): PaymentPresenter? {
        return PaymentPresenter()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        showToast(errorInfo)
    }

    override fun initWindow() {
        super.initWindow()
        // Only ticks whose type matches this tag are handled in onEventReceived, and every
        // cancelTimer call uses the same tag, so these strings must stay equal.
        timeTaskEvent = TimeTaskEvent().apply {
            code = Constants.EventBusCode.countdownTick
            type = "get_payment_code"
        }
        countTimeUtils = CountTimeUtils()
        busCode = argsBundle?.getString("BUS_CODE") ?: "80060020" // 默认业务码
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initView() {
        super.initView()
        initStatusBarFit()
        setActionBarTitle("付款码")
        // Runs alongside the card query. channelUid stays empty until showPayInfo sets it.
        presenter?.loadPayInfo()
        // Set before queryOnlineBankcard so that the card query picks the first card on its own and
        // then asks for a code.
        selectCardMode = true
        presenter?.queryOnlineBankcard()
    }

    override fun initListeners() {
        super.initListeners()
        mPaymentSweep.setOnClickListener(this)
        mSelectCard.setOnClickListener(this)
        mFailurePrompt.setOnClickListener(this)
    }

    override fun showPayInfo(it: PayInfoResponse.PayInfo) {
        // Only the first fee entry's channel is used. An empty list leaves channelUid unchanged.
        if (it.onlineOfficeBusFeeInfos.size != 0) {
            channelUid = it.onlineOfficeBusFeeInfos[0].channelUid
        }
    }

    override fun showPayInfoError(msg: String?) {
        showToast(msg)
    }

    /**
     * 关闭当前页面
     */
    override fun onClose() {
        finish()
    }

    override fun requestLocationForPay() {
        requestLocation()
    }

    /**
     * 去添加银行卡
     */
    override fun onAddCard() {
        NavigationManager.openAddCardBag(this, navBundle)
    }

    override fun showAddBankcardResult(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        LogUtils.info("setting selected card->", it.msg)
    }

    override fun showAddBankcardError(msg: String?) {
        showToast(msg)
    }

    @SuppressLint("SetTextI18n")
    override fun showQueryBankcardResult(it: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // Cleared up front so repeated queries do not stack entries.
        onlineCards.clear()
        // Only an exact true picks the first card. A null value falls through to list mode.
        if (selectCardMode == true) {
            // In auto mode with no cards, nothing is shown and no location request starts, so no
            // code is fetched.
            if (it.resultList.size > 0) {
                selectedCardId = it.resultList[0].id
                cardNumber = it.resultList[0].cardNumber
                bankName = it.resultList[0].bankName
                val logoImageUrl = it.resultList[0].logoImageUrl
                // Keeps the last four characters, e.g. a number ending 1234 shows as 1234. The
                // number is expected to have at least four characters.
                val cardNumberShort = cardNumber?.substring(cardNumber!!.length - 4, cardNumber!!.length)
                mAlreadySelectedChard.text = "$bankName ($cardNumberShort)"
                val uri = logoImageUrl ?: ""
                FrescoUtils.loadImage(uri, mLogoImage)
                // Starts the refresh chain that ends in a new payment code for this card.
                requestLocation() // 获取GPS位置信息
            }
        }else {
            // Each card becomes an item with item type 1 and blank fee fields. index reads the
            // same element the lambda's ignored parameter holds.
            it.resultList.forEachIndexed { index, _ ->
                val onlineBindCardInfoMultiItemEntity = OnlineBindCardInfoMultiItemEntity()
                onlineBindCardInfoMultiItemEntity.accountNo = it.resultList[index].cardNumber
                onlineBindCardInfoMultiItemEntity.amount = ""
                onlineBindCardInfoMultiItemEntity.bankName = it.resultList[index].bankName
                onlineBindCardInfoMultiItemEntity.bankBackImg = it.resultList[index].logoImageUrl
                onlineBindCardInfoMultiItemEntity.id = it.resultList[index].id
                onlineBindCardInfoMultiItemEntity.smallDrawFee = ""
                onlineBindCardInfoMultiItemEntity.smallSingleLowest = ""
                onlineBindCardInfoMultiItemEntity.bigDrawFee = ""
                onlineBindCardInfoMultiItemEntity.bigSingleLowest = ""
                onlineBindCardInfoMultiItemEntity.type = it.resultList[index].cardType
                onlineBindCardInfoMultiItemEntity.itemTpe = 1
                onlineCards.add(onlineBindCardInfoMultiItemEntity)
            }
            // A blank entry with item type 2 goes after all cards, so the picker list is never
            // empty, even when the account has no cards.
            val addCardItem = OnlineBindCardInfoMultiItemEntity()
            addCardItem.accountNo = ""
            addCardItem.amount = ""
            addCardItem.bankName = ""
            addCardItem.bankBackImg = ""
            addCardItem.id = ""
            addCardItem.smallDrawFee = ""
            addCardItem.smallSingleLowest = ""
            addCardItem.bigDrawFee = ""
            addCardItem.bigSingleLowest = ""
            addCardItem.type = "2"
            addCardItem.itemTpe = 2
            onlineCards.add(addCardItem)
            // The picker receives the current cardNumber and this activity as its listener. The
            // choice comes back in onCardSelected.
            FastChoiceCardListDialog.show(this, cardNumber, "0", onlineCards, this)
        }
    }

    override fun showQueryBankcardError(msg: String?) {
        showToast(msg)
    }

    override fun showPayPasswordState(it: PayPasswordStateResponse.PayPasswordInfo) {
        // A code other than 0000 shows the message and clears the field so the user can retype.
        // Success only closes the dialog and leaves the outcome to the next result poll.
        if (it.code == "0000") {
            payDialog?.dismiss() // 支付成功关闭输入框
        } else {
            showToast(it.msg)
            pwdEditText?.setText("")
        }
    }

    override fun showPayPasswordError(msg: String?) {
        showToast(msg)
    }

    //刷脸
    override fun showFaceAuthResult(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        //刷脸成功 获取付款码
        updatePaymentCode()
    }

    override fun showFaceAuthError(msg: String?) {
        showToast(msg)
    }

    override fun showScanPayInfo(it: ScanCodePayResponse.ScanCodePayInfo) {
        scanInfo = it
        // An isFaceAuth value of 1 stops the countdown and asks for confirmation before the face
        // check. Any other value, including null, goes straight to updatePaymentCode.
        return if (it.isFaceAuth == "1") {
            CountTimeUtils.cancelTimer("get_payment_code")
            faceAuthRequired = true
            CommonDialogFragment.CommonDialogBuilder().withMessage("您即将开启刷脸流程,点击开启继续！").withTitle("温馨提示").withCancelBtn().withConfirmBtn {
                // The inner it is one grant result covering all three permissions. A denial only
                // shows a toast, and the countdown stays stopped.
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe {
                    if (it) launchFaceAuth() else showToast("请给予相机与音频权限")
                }
            }.withAutoDismiss(true).buildDialog()
                    .show(this.supportFragmentManager, "test")
        } else {
            updatePaymentCode()
        }
    }

    override fun showScanPayError(msg: String?) {
        showToast(msg)
    }

    //查询付款码结果
    override fun showScanPayResult(it: ScanCodePayResultQuery.ScanCodePayResultQueryInfo) {
        // Statuses other than 2, 4 and 0 are ignored, so polling continues on the next tick.
        when (it.tranStatus) {
            "2" -> {
                payDialog?.dismiss() // 关闭输入框
                requestLocation() // 获取GPS位置信息
                // 弹出支付结果界面
                navBundle?.putString("PAY_TITLE", "付款码") // 来自哪个页面用于支付结果页面提示哪里
                navBundle?.putString("PAY_RESULT", it.msg) // 支付结果
                navBundle?.putString("PAY_STATUS", it.tranStatus)
                // finish follows so the result page replaces this one, and onDestroy then cancels
                // the timer.
                NavigationManager.openPayResult(this, navBundle)
                finish()
            }
            // 第一次1-4返回调出密码输入框，第二次1-4则只做查询，不调出密码输入框
            "4" -> {
                // queryAttempts goes back to 1 each time updatePaymentCode draws a code. If status
                // 4 arrives on ticks 59, 58 and 57, only the first one opens the dialog.
                if (queryAttempts == 1) {
                    queryAttempts++
                    PaymentPwdDialog.show(this, 0, it.amount, it.merchantName, mAlreadySelectedChard.text.toString(), this)
                }
            }
            "0" -> {
                payDialog?.dismiss() // 支付成功关闭输入框
                requestLocation() // 获取GPS位置信息
                //弹出支付结果界面
                navBundle?.putString("PAY_TITLE", "付款码") // 来自哪个页面用于支付结果页面提示哪里
                navBundle?.putString("PAY_RESULT", "支付成功") // 支付结果
                // The amount gets a yuan sign prefix, and the bank text is the name followed by
                // the card number in parentheses.
                navBundle?.putString("PAY_AMOUNT", "￥" + it.amount)
                navBundle?.putString("PAY_MERCHANT_NAME", it.merchantName)
                navBundle?.putString("PAY_BANK_NAME", it.bankName + "(" + it.cardNo + ")")
                NavigationManager.openPayResult(this, navBundle)
                finish()
            }
        }
    }

    override fun showScanPayResultError(msg: String?) {
        showToast(msg)
    }

    // These getters feed the presenter. Each returns its field as last set in this activity, and
    // string fields start out empty.
    override fun getPayPassword(): String? {
        return payPassword
    }

    override fun getChannelUid(): String? {
        return channelUid
    }

    override fun getChannelBusCode(): String? {
        return busCode
    }

    override fun getCardNumber(): String? {
        return cardNumber
    }

    override fun getExtraInfo(): String? {
        return extraInfo
    }

    override fun getSelectedCardId(): String? {
        return selectedCardId
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    override fun getContent(): String? {
        return contentHtml
    }

    /**
     * 扫二维码结果 且 查询收款方角色和支付方式
     */
    override fun showQueryUnionError(msg: String?) {
        showToast(msg)
    }

    override fun showQueryUnionResult(it: QueryUnionResponse.QueryUnionInfo) {
        // A needRedirectUrl of 0 opens the scan-result page with the scanned text attached. Any
        // other value, including null, opens the web view at redirectUrl.
        if (it.needRedirectUrl == "0") {
            it.qrCodeUrl = qrCodeUrl
            navBundle?.putSerializable("HOME_GOTO_SCAN_PAYMENT", it)
            NavigationManager.openScanResult(this, navBundle)
        } else {
            navBundle?.putString("REDIRECT_URL", it.redirectUrl)
            NavigationManager.openPaymentWebView(this, navBundle)
        }
    }

    override fun getQrCodeUrl(): String? {
        return qrCodeUrl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.scanToPay.scanPayRequestCode) {
            // Contents are null when the scan returns no text, and then nothing is sent.
            val scanResult: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)
            val contents = scanResult!!.contents //得到扫描结果
            Log.d("Home_扫一扫二维码信息", contents.toString())
            if (contents != null) {
                // Stored before the call because the presenter reads it back through getQrCodeUrl.
                qrCodeUrl = contents
                presenter?.payByQrCode()
            }
        }
    }

    // Each location fix requests a fresh payment code. The result comes back in showScanPayInfo.
    // The isFinishing check stops a late fix from starting a request after finish().
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
        if (!isFinishing) {
            presenter?.payByLocationCode()
        }
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    private fun launchFaceAuth() {
        FaceSdkManager.setModel(true, true, true, true, 1)
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(responseCode: String?, exception: String?) {
                // Three response codes get their own toast, and any other code is appended to a
                // generic failure message. The countdown stays stopped after a failure.
                if (responseCode == "0600002") {
                    showToast("活体检测失败")
                } else if (responseCode == "0600003") {
                    showToast("网络异常")
                } else if (responseCode == "0600001") {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败" + responseCode)
                }
            }

            override fun onSuccess(faceToken: String?) {
                LogUtils.info("刷脸成功：", "")
                // The submitted map ties the face token to the current trade number, and
                // showFaceAuthResult then calls updatePaymentCode. authOrder becomes the text null
                // when scanInfo or its trade number is null.
                val map = HashMap<String, String>()
                map["faceToken"] = faceToken.toString()
                map["authUse"] = "2"
                map["authOrder"] = scanInfo?.tradeNum.toString() // 订单号
                presenter?.submitParams(map)
            }
        })
    }

    override fun showText(bindCardHtml: String) {
        navBundle?.putString("LOAD_HTML_DATA", bindCardHtml)
        NavigationManager.openLoadingHtml(this, navBundle)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mPaymentSweep -> {
                // Scanning starts only when both permissions are granted. A denial does nothing.
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                    if (it) {
                        val intentIntegrator = IntentIntegrator(this)
                        intentIntegrator.setOrientationLocked(false)
                        intentIntegrator.setCaptureActivity(ScanItActivity::class.java)
                        // onActivityResult checks this request code before parsing the scan.
                        intentIntegrator.setRequestCode(Constants.scanToPay.scanPayRequestCode)
                        intentIntegrator.initiateScan()
                    }
                }
            }
            com.jiahe.jiafutong.R.id.mSelectCard -> {
                // Switches to list mode so the query result opens the picker instead of
                // auto-selecting. The flag is not set back to true, so onResume refreshes from
                // then on.
                selectCardMode = false
                presenter?.queryOnlineBankcard()
            }
            com.jiahe.jiafutong.R.id.mFailurePrompt -> {
                // Makes the next sign-up response open the activation HTML. If the response is a
                // normal code, the flag is dropped.
                openHtmlOnCode = true
                requestLocation() // 获取GPS位置信息
            }
        }
    }

    private fun updatePaymentCode() {
        faceAuthRequired = false
        // When sign-up is needed, the activation prompt is shown, the barcode becomes a
        // placeholder image and the countdown stops, so there is no polling until a normal code
        // arrives.
        if (scanInfo?.needSignUp == true) {
            needSignUp = scanInfo?.needSignUp
            contentHtml = scanInfo?.contentHtml
            mFailurePrompt.visibility = View.VISIBLE
            mFailurePrompt.setImageResource(R.drawable.click_activation_im)
            mBarCode.setImageResource(R.drawable.bar_code_img)
            CountTimeUtils.cancelTimer("get_payment_code")
            if (openHtmlOnCode) {
                navBundle?.putString("LOAD_HTML_DATA", contentHtml) // 加载基本的H5页面内容
                NavigationManager.openLoadingHtml(this, navBundle)
                openHtmlOnCode = false
            }
        } else { // 获取付款码
            openHtmlOnCode = false
            // A null paymentCode leaves both images as they were.
            scanInfo?.let { it.paymentCode?.let { code -> showQrCode(code) } } // 显示付款码
            scanInfo?.let { it.paymentCode?.let { code -> showBarCode(code) } } // 显示条形码
            queryAttempts = 1// 每次显示付款码初始化查询状态查询次数
            // Updated with each new code so the presenter reads the current trade through
            // getOrderCode.
            orderCode = scanInfo?.tradeNum
            CountTimeUtils.cancelTimer("get_payment_code")
            if (countTimeUtils != null) {
                // Restarts from 60 with the stored tick event. The cancel just above first clears
                // any timer under this tag.
                countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
            }
            // Hiding the prompt turns result polling back on, because onEventReceived polls only
            // while the prompt is GONE.
            mFailurePrompt.visibility = View.GONE
        }
    }

    // All code refreshes go through here: location, then payByLocationCode, then showScanPayInfo.
    // On API 23 and up, permission is asked at runtime. Below 23, a failure to start falls back to
    // requestPermissions with request code 1.
    private fun requestLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            //动态申请权限
            RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe {
                if (it) {
                    AMapLocationUtils.create(this, this).startLocation()
                } else {
                    showMessage("请为了您的环境安全，请开启定位权限！")
                }
            }
        } else {
            try {
                AMapLocationUtils.create(this, this).startLocation()
            } catch (e: Exception) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    fun showMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant, coarse location, is checked.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AMapLocationUtils.create(this, this).startLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown on every resume, because onPause cancels it.
        if (countTimeUtils != null) {
            countTimeUtils?.startCountDown(60L, timeTaskEvent!!, null)
        }
        // A resume refreshes the code only after a manual card pick and with no face check
        // pending. In auto mode, the initial card query drives the first refresh.
        if (selectCardMode == false && faceAuthRequired == false) {
            requestLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        CountTimeUtils.cancelTimer("get_payment_code")
    }

    override fun onDestroy() {
        super.onDestroy()
        CountTimeUtils.cancelTimer("get_payment_code")
    }

    /**
     * 消息队列
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.countdownTick -> {
                val received = event as TimeTaskEvent
                if ("get_payment_code" == received.type) { // 后台轮询这个标记标记避免与其他的冲突
                    timeTaskEvent = received
                    // A count of 0 ends a countdown cycle and fetches a new code. Any other tick
                    // polls the result for the current code.
                    if (timeTaskEvent!!.count.toInt() == 0) {
                        //获取GPS位置信息
                        requestLocation()
                    } else {
                        // No polling while the sign-up prompt is visible, because no usable code
                        // is on screen then.
                        if (mFailurePrompt.visibility == View.GONE) {
                            presenter?.queryPayResult()
                        }
                    }
                }
            }
        }

        // This second when is separate from the first. A web-view callback's JSON is treated like
        // scanned text and paid through payByQrCode.
        when (event.code) {
            Constants.EventBusCode.paymentWebViewCallback -> {
                qrCodeUrl = (event as PaymentWebViewEvent).callbackJson
                presenter?.payByQrCode()
            }
        }
    }

    /**
     * 确定支付按钮
     */
    override fun onPasswordComplete(pwd: String, edit: MyPwdEditText, dialog: Dialog) {
        // The dialog and field are kept so showPayPasswordState can close or clear them after the
        // presenter answers.
        payPassword = pwd
        payDialog = dialog
        pwdEditText = edit

        presenter?.payWithPassword()
    }

    /**
     * 显示二维码
     */
    private fun showQrCode(mText: String) {
        // The bitmap is rebuilt from the code text on each refresh and replaces the previous
        // image.
        val bitmap = QRCodeUtil.createQRCode(mText)
        mIV.setImageBitmap(bitmap)
    }

    /**
     * 显示条形码
     */
    private fun showBarCode(mText: String) {
        val bitmap = QRCodeUtil.createBarCode(mText)
        mBarCode.setImageBitmap(bitmap)
    }

    override fun onCardSelected(item: OnlineBindCardInfoMultiItemEntity) {
        // Picker items carry the card number in accountNo, as copied from cardNumber in
        // showQueryBankcardResult. It needs at least four characters for the substring below.
        cardNumber = item.accountNo
        selectedCardId = item.id
        val cardNumberShort = cardNumber?.substring(cardNumber!!.length - 4, cardNumber!!.length)
        mAlreadySelectedChard.text = "${item.bankName} ($cardNumberShort)"
        FrescoUtils.loadImage(item.bankBackImg ?: "", mLogoImage)
        // Both calls below read cardNumber and selectedCardId as just set, so the saved card and
        // the next code request use the same card.
        presenter?.saveLastUsedCard()
        requestLocation() // 获取位置信息
    }
}
