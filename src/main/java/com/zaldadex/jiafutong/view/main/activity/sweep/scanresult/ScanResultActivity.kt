/*
 * Runs the payment screen shown after a scanned code resolves to a QueryUnionInfo. It reads that
 * info from the launch bundle, fills in the merchant and amount, and lets the user pick a bound
 * card and pay. The presenter does the network work and reads the inputs back through the View
 * getters; its results return through the show* callbacks. Paying goes through validation, an
 * optional face check, the password dialog and then payByUnion. A pending status starts a
 * countdown whose event-bus ticks call queryPayment until a final status or the last tick opens
 * the result screen. The card fields, password and pollState are shared state: dialogs and
 * callbacks set them, and the presenter and polling code read them later.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.scanresult

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.FastChoiceCardListDialog
import com.zaldadex.jiafutong.dialog.PaymentPwdDialog
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.LoadingDialog
import com.zaldadex.jiafutong.widgets.MyPwdEditText
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.home_activity_scan_result.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * Acts as the View for ScanResultPresenter and as the listener for both the card-choice and
 * password dialogs, so both dialogs call back into this activity.
 */
class ScanResultActivity : BackBaseActivity<ScanResultContact.View, ScanResultPresenter>(), ScanResultContact.View, FastChoiceCardListDialog.FastChoiceCardListener, PaymentPwdDialog.PaymentPwdListener {
    /**
     * 计时器
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Template event for the countdown. Its type "get_scan_code" is also the key used to cancel
     * that timer, and onEventReceived replaces this field with each tick it receives.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * 加载层
     */
    var asyncLoadingDialog: LoadingDialog? = null

    /**
     * Kept from onPasswordComplete so that showQueryResult can close the password dialog once
     * polling returns.
     */
    private var passwordDialog: Dialog? = null
    private var passwordEdit: MyPwdEditText? = null

    /**
     * Rebuilt from scratch on each card query in list mode: the bound cards, followed by one
     * addCard entry.
     */
    private var cardItems: ArrayList<OnlineBindCardInfoMultiItemEntity> = ArrayList()

    private var cardNumber: String? = ""
    /**
     * Id of the chosen card, handed to the presenter by getBindUid. Blank means no payment method
     * is chosen yet, which validateInput rejects.
     */
    private var cardId: String? = ""
    private var payMode: String? = ""
    private var cardTail: String? = ""
    /**
     * When true, showBankcardResult quietly preselects the first card; when false, it opens the
     * card list dialog instead.
     */
    private var singleCardMode: Boolean? = true
    private var bankName: String? = ""
    private var password: String? = ""
    /**
     * Only the value 0 matters to the result handlers. It marks the last countdown tick, after
     * which a still-pending status or a query failure ends polling. It starts at 1 and is 10 while
     * polling.
     */
    private var pollState = 1
    override fun createPresenter(): ScanResultPresenter? = ScanResultPresenter()
    // In fixed-amount mode the field holds "¥" plus the amount, so getAmount strips the first
    // character. For example, "¥12.50" gives "12.50". When the amount is "0.0" or blank the user
    // types it, and the text is returned as is.
    override fun getMerchantName(): String = mPayee.text.toString()
    override fun getAmount(): String? {
        return if (unionInfo?.amount == "0.0" || unionInfo?.amount.isNullOrBlank()) {
            mPaymentAmount.text.toString()
        } else {
            mPaymentAmount.text.toString().substring(1)
        }
    }

    /**
     * The presenter builds its requests from these getters, so the card choice and password must
     * be current before payByUnion runs.
     */
    override fun getBindUid(): String? = cardId
    override fun getTradeNum(): String? = unionInfo?.tradeNum
    override fun getPayPassword(): String? = password
    override fun getResultPrefix(): String? = payMode

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("扫一扫")
        countTimer = CountTimeUtils()
        // timeTaskEvent is created here and later dereferenced with !! when polling starts in
        // showPayResult.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.let {
            it.code = Constants.EventBusCode.scanResultCountdownTick
            it.type = "get_scan_code"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        // Cancelling by the type key stops further ticks, and so further queryPayment calls, once
        // the screen is gone.
        CountTimeUtils.cancelTimer("get_scan_code")
    }

    override fun initListeners() {
        super.initListeners()
        mPayMethodSelected.setOnClickListener(this)
        mPayment.setOnClickListener(this)
        // Single-card mode on opening, so the first bound card is filled in without showing a
        // list.
        singleCardMode = true
        presenter?.queryChannelInfo()
    }


    /**
     * Returns true when an input is missing, after showing a toast, so the caller returns early on
     * true. The amount is checked before the card, so only the first missing field is reported.
     */
    private fun validateInput(): Boolean {
        when {
            getAmount().isNullOrBlank() -> {
                showToast("请输入付款金额！")
                return true
            }

            getBindUid().isNullOrBlank() -> {
                showToast("请选择支付方式！")
                return true
            }
        }
        return false
    }


    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mPayMethodSelected -> {
                //选择支付方式
                singleCardMode = false
                presenter?.queryChannelInfo()
            }

            com.jiahe.jiafutong.R.id.mPayment -> {
                if (validateInput()) return

                // isAmountValid gets 5 as its second argument; an amount that fails only shows a
                // toast and goes no further.
                if (!StringUtils.isAmountValid(getAmount(), 5)) {
                    showToast("金额超出限制")
                } else {
                    // When isFaceAuth is "1", the password dialog waits until the face check and
                    // its server update succeed; showFaceAuthResult then opens it.
                    if (unionInfo?.isFaceAuth == "1") {
                        CommonDialogFragment.CommonDialogBuilder()
                                .withMessage("您即将开启刷脸流程,点击开启继续！")
                                .withTitle("温馨提示")
                                .withCancelBtn()
                                .withConfirmBtn {
                                    val rxPermission = RxPermissions(this@ScanResultActivity)
                                    // Camera, storage and audio are requested together, and the
                                    // emitted boolean is true only when all are granted, so the
                                    // SDK starts only in that case.
                                    rxPermission.request(Manifest.permission.CAMERA
                                            , Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO)
                                            .subscribe { t ->
                                                if (t) {
                                                    startFaceSdk()
                                                } else {
                                                    showToast("请给予相机与音频权限")
                                                }
                                            }
                                }
                                .withAutoDismiss(true)
                                .buildDialog()
                                .show(supportFragmentManager, "test")

                    } else {
                        showPaymentPwdDialog()
                    }
                }
            }
        }
    }

    private fun showPaymentPwdDialog() {
        // Compares the amount with unionInfo.pinFree as floats, so both must parse as numbers. For
        // example, amount 120.00 over pinFree 100 picks mode 0, while amount 50 picks mode 2.
        if (getAmount().toString().toFloat() > unionInfo?.pinFree.toString().toFloat()) {
            PaymentPwdDialog.show(this, 0, getAmount().toString(), mPayee.text.toString(), mPaymentMethod.text.toString(), this)
        } else {
            PaymentPwdDialog.show(this, 2, getAmount().toString(), mPayee.text.toString(), mPaymentMethod.text.toString(), this)
        }
    }

    override fun showPayResult(result: ScanCodePayResponse.ScanCodePayInfo) {
        // "0000" is handled by the branches below, and "P0005" reopens the password dialog in mode
        // 1.
        when (result.code) {
            "0000" -> {

                // needSignUp takes priority over tranStatus: the returned HTML is shown and this
                // screen stays open.
                if (result.needSignUp == true) {
                    dismissLoading()
                    navBundle?.putString("LOAD_HTML_DATA", result.contentHtml)
                    NavigationManager.openLoadingHtml(this, navBundle)
                } else {
                    when (result.tranStatus) {
                        "0", "2" -> {
                            dismissLoading()
                            navBundle?.putSerializable("SCAN_PAY_RESULT", result)
                            NavigationManager.openScanResultCallback(this, navBundle)
                            finish()
                        }
                        "1", "3" -> {
                            // Status 1 or 3 is pending. Any running timer is cancelled first, so
                            // only one countdown runs, and a 10-step countdown starts; each tick
                            // calls queryPayment via onEventReceived. The loading layer stays up
                            // meanwhile.
                            pollState = 10
                            CountTimeUtils.cancelTimer("get_scan_code")
                            countTimer?.startCountDown(10L, timeTaskEvent!!, null)
                        }
                    }
                }
            }
            "P0005" -> {
                dismissLoading()
                PaymentPwdDialog.show(this, 1, getAmount().toString(), mPayee.text.toString(), mPaymentMethod.text.toString(), this)
            }
        }
    }

    override fun showQueryResult(result: ScanCodePayResultQuery.ScanCodePayResultQueryInfo) {
        // Repacks the query info into the pay response type, so the result screen receives a
        // ScanCodePayInfo under SCAN_PAY_RESULT whichever path ended the payment.
        val payResult = ScanCodePayResponse.ScanCodePayInfo(result.code, result.msg, result.contentHtml, result.needSignUp, result.tradeNum, result.paymentCode, result.merchantName, result.amount, result.pinFree, result.tranStatus,result.qrCodeUrl,result.cardNo,result.bankName)
        passwordDialog?.dismiss()
        when (result.tranStatus) {
            "0", "2" -> {
                dismissLoading()
                CountTimeUtils.cancelTimer("get_scan_code")
                navBundle?.putSerializable("SCAN_PAY_RESULT", payResult)
                NavigationManager.openScanResultCallback(this, navBundle)
                finish()
            }
            "1", "3" -> {
                // A pending status before the last tick is ignored, and the next tick polls again.
                // On the last tick (pollState 0), the pending result is shown as the outcome.
                if (pollState == 0) {
                    dismissLoading()
                    CountTimeUtils.cancelTimer("get_scan_code")
                    navBundle?.putSerializable("SCAN_PAY_RESULT", payResult)
                    NavigationManager.openScanResultCallback(this, navBundle)
                    finish()
                }
            }
        }
    }

    override fun showQueryFailure(msg: String) {
        // Failures on earlier ticks are dropped, so one failed query does not stop polling.
        if (pollState == 0) {
            showToast(msg)
            dismissLoading()
            CountTimeUtils.cancelTimer("get_scan_code")
        }
    }

    override fun showPayFailure(msg: String?) {
        dismissLoading()
        showToast(msg)
    }

    override fun onClose() {

    }

    @SuppressLint("SetTextI18n")
    override fun showBankcardResult(result: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // Cleared on every call so that reopening the list does not duplicate entries.
        cardItems.clear()
        if (singleCardMode == true) {
            // An empty list leaves the previous selection and label unchanged.
            if (result.resultList.size > 0) {
                cardId = result.resultList[0].id
                cardNumber = result.resultList[0].cardNumber
                bankName = result.resultList[0].bankName
                // The label uses the last four digits: card 1234567890123456 at bank X shows "X
                // (3456)".
                val tail = cardNumber?.substring(cardNumber!!.length - 4, cardNumber!!.length)
                mPaymentMethod.text = bankName + " (" + tail + ")"
            }
        } else {
            for (i in 0 until result.resultList.size) {
                val itemEntity = OnlineBindCardInfoMultiItemEntity()
                itemEntity.accountNo = (result.resultList[i].cardNumber)
                itemEntity.amount = ("")
                itemEntity.bankName = (result.resultList[i].bankName)
                itemEntity.bankBackImg = (result.resultList[i].logoImageUrl)
                itemEntity.id = (result.resultList[i].id)
                itemEntity.smallDrawFee = ("")
                itemEntity.smallSingleLowest = ("")
                itemEntity.bigDrawFee = ("")
                itemEntity.bigSingleLowest = ("")
                itemEntity.type = (result.resultList[i].cardType)
                itemEntity.itemTpe = (1)
                cardItems.add(itemEntity)
            }

            // The blank entry with itemTpe 2 and type "2" always follows the cards; onAddCard is
            // the dialog callback that opens card binding.
            val addCard = OnlineBindCardInfoMultiItemEntity()
            addCard.accountNo = ("")
            addCard.amount = ("")
            addCard.bankName = ("")
            addCard.bankBackImg = ("")
            addCard.id = ("")
            addCard.smallDrawFee = ("")
            addCard.smallSingleLowest = ("")
            addCard.bigDrawFee = ("")
            addCard.bigSingleLowest = ("")
            addCard.type = "2"
            addCard.itemTpe = (2)

            cardItems.add(addCard)
            // The current cardNumber is passed along with the list.
            FastChoiceCardListDialog.show(this, cardNumber, "0", cardItems, this)
        }
    }

    override fun onCardSelected(item: OnlineBindCardInfoMultiItemEntity) {
        cardNumber = item.accountNo
        cardId = item.id
        // Takes the same last-four tail as showBankcardResult, but joins it with two spaces
        // instead of parentheses.
        cardTail = cardNumber?.substring((cardNumber?.length)?.minus(4)
                ?: 0, cardNumber?.length!!).toString()
        mPaymentMethod.text = item.bankName + "  " + cardTail
    }

    override fun onAddCard() {
        NavigationManager.openAddCardBag(this, navBundle)
    }

    /**
     * 显示为异步加载层
     */
    private fun showAsyncLoading() {
        // Creates the dialog lazily and shows it only when it is not already showing, so repeated
        // calls do not stack dialogs.
        if (asyncLoadingDialog == null) {
            asyncLoadingDialog = LoadingDialog(this)
        }
        if (asyncLoadingDialog != null) {
            if (asyncLoadingDialog!!.getDialog()?.isShowing == false) {
                if (asyncLoadingDialog != null) {
                    asyncLoadingDialog!!.showDialog()
                }
            }
        }
    }

    /**
     * 隐藏加载层
     */
    private fun dismissLoading() {
        // Does nothing when the dialog was never created or is hidden, so every result path can
        // call it unconditionally.
        if (asyncLoadingDialog != null) {
            if (asyncLoadingDialog!!.getDialog()?.isShowing == true) {
                if (asyncLoadingDialog != null) {
                    asyncLoadingDialog!!.dismissDialog()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.home_activity_scan_result

    private var unionInfo: QueryUnionResponse.QueryUnionInfo? = null
    override fun initView() {
        super.initView()
        // The cast requires the launch bundle to carry HOME_GOTO_SCAN_PAYMENT. Every later read of
        // amount, tradeNum, pinFree and isFaceAuth comes from this object.
        unionInfo = argsBundle?.getSerializable("HOME_GOTO_SCAN_PAYMENT") as QueryUnionResponse.QueryUnionInfo
        // Amount "0.0" marks an amount the user types: the payment method stays selectable and
        // mMustIm is shown. Otherwise, a non-blank amount is shown as "¥" plus the value and
        // locked, and getAmount later strips the "¥".
        if (unionInfo?.amount == "0.0") {
            mPaymentMethod.isEnabled = true
            mMustIm.visibility = View.VISIBLE
            mPayee.text = unionInfo?.merchantName
        } else {
            mMustIm.visibility = View.GONE
            mPayee.text = unionInfo?.merchantName
            if (!unionInfo?.amount.isNullOrBlank()) {
                mPaymentAmount.setText("¥" + unionInfo?.amount)
                mPaymentAmount.isEnabled = false
            } else {
                mPaymentAmount.isEnabled = true
            }
            mPaymentMethod.isEnabled = false
        }
    }


    override fun showBankcardFailure(msg: String) {
        showToast(msg)
    }

    override fun onEventReceived(event: BaseEvent) {

        when (event.code) {
            Constants.EventBusCode.scanResultCountdownTick -> {
                // Each tick replaces timeTaskEvent with the received event, and the type check
                // ignores ticks from other timers that share this code.
                timeTaskEvent = event as TimeTaskEvent
                if ("get_scan_code" == timeTaskEvent!!.type) {
                    if (timeTaskEvent!!.count.toInt() == 0) {
                        // pollState becomes 0 before the final queryPayment so that its result or
                        // failure is treated as final.
                        pollState = 0
                        presenter?.queryPayment()
                    } else {
                        presenter?.queryPayment()
                    }
                }
            }
        }
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun showContent(content: String) {
        // Content sent by the presenter is opened in the HTML loading screen, the same way as the
        // sign-up page in showPayResult.
        navBundle?.putString("LOAD_HTML_DATA", content)
        NavigationManager.openLoadingHtml(this, navBundle)
    }

    /**
     * Required for the countdown ticks to reach onEventReceived.
     */
    override fun needsEventBus(): Boolean = true

    override fun onPasswordComplete(pwd: String, edit: MyPwdEditText, dialog: Dialog) {
        password = pwd
        passwordDialog = dialog
        passwordEdit = edit
        // An empty password sends flag "1" to payByUnion and any other sends "0"; nothing is sent
        // when unionInfo is null.
        if (pwd == "") {
            unionInfo?.let { presenter?.payByUnion(it, "1") }
        } else {
            unionInfo?.let { presenter?.payByUnion(it, "0") }
        }
        // The field is cleared after the request, so the input is blank if the dialog is shown
        // again, for example after P0005.
        edit.setText("")
    }

    override fun showFaceAuthResult(verifyInfo: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        // The face path joins the non-face path here, at the same password step.
        showPaymentPwdDialog()
    }

    /*初始化活体检测Sdk*/
    private fun startFaceSdk() {
        FaceSdkManager.setModel(true, true, true,
                true, 1)
        FaceSdkManager.start(this@ScanResultActivity, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                // Three known error codes each map to their own toast; any other code is appended
                // to a generic message.
                if ("0600002" == errorCode) {
                    showToast("活体检测失败")
                } else if ("0600003" == errorCode) {
                    showToast("网络异常")
                } else if ("0600001" == errorCode) {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败$errorCode")
                }
            }

            override fun onSuccess(faceToken: String?) {
                LogUtils.debug("刷脸成功：", faceToken)
                val params = HashMap<String, String>()
                // Sends the face token with authUse "2" and the trade number as authOrder. Success
                // of this server update arrives in showFaceAuthResult.
                params["faceToken"] = faceToken.toString()
                params["authUse"] = "2"
                params["authOrder"] = unionInfo?.tradeNum.toString()
                presenter?.requestFaceAuthUpdate(params)
            }
        })
    }
}
