/*
 * Runs a face-verified payment: the user enters an amount, picks a bank card and optionally a
 * coupon, then the order is submitted and confirmed after a face scan. The presenter's responses
 * come back through the show* callbacks, and the get* overrides answer the contract from this
 * screen's fields (tradeType, cardId, cardNo, orderCode, redPacketUid). Payment has two phases
 * marked by tradeType: "FACE_PAY_ORDER" when submitting, then "FACE_PAY_CONFIRM" once the face SDK
 * returns a token. When the order response has faceAuthAble "0", a web page runs first and event
 * 1002010 resumes the scan. The isCardQuery flag must be set before each bankcard query because
 * the response handler branches on it.
 */
package com.zaldadex.jiafutong.view.payment.activity.face

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChooseRedDialog
import com.zaldadex.jiafutong.dialog.FacePayDialog
import com.zaldadex.jiafutong.dialog.FastChoiceCardListDialog
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.RedListUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.TimeUtile
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fast_activity_pay.*

class FacePayActivity : BackBaseActivity<FacePayContract.View, FacePayPresenter>(),
    FacePayContract.View, FastChoiceCardListDialog.FastChoiceCardListener,
    ChooseRedDialog.ChooseRedListener {

    // Reset to "FACE_PAY_ORDER" on every confirm click and switched to "FACE_PAY_CONFIRM" only in
    // the face SDK success callback.
    private var tradeType = "FACE_PAY_ORDER"
    // Set only in the web-view branch of showFacePayOrder; event 1002010 later passes it to
    // startFaceVerify.
    private var orderCode = ""
    // Filled in initWindow from the BUS_CODE argument, with a fallback when it is absent, and
    // matched against channelCode in showMerchantChannelList.
    private var busCode = ""
    // cardNo and cardId come either from the default card picked after the first query or from the
    // chooser dialog; cardId is what getBindUid returns.
    private var cardNo: String? = ""
    private var cardId: String? = ""
    private var bankImgUrl: String? = ""
    // Chooses the branch in showOnlineOfficeBankcard: true quietly picks a default card, false
    // opens the chooser dialog.
    private var isCardQuery = false
    // Full coupon list; it is filtered against the current amount only when the coupon dialog
    // opens.
    private var redList: ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem> = arrayListOf()
    // Empty string means no coupon is selected; the text watcher clears it back to empty.
    private var redPacketUid: String = ""
    private var cardList: ArrayList<OnlineBindCardInfoMultiItemEntity> = arrayListOf()
    // Kept so the amount watcher can compare new input against the coupon's reachAmt.
    private var selectedRed: TradeOrderCpnResponse.TradeOrderCpnItem? = null

    override fun createPresenter() = FacePayPresenter()

    override fun onMultiClick(v: View) {
        when (v.id) {
            // The response arrives in showMerchantChannelList, which opens the channel detail
            // screen.
            R.id.mPayPreocessingFees -> presenter?.queryMerchantChannelList(true)
            R.id.mChoiceCard -> {
                isCardQuery = false
                presenter?.queryOnlineOfficeBankcard()
            }
            R.id.mConfirm -> {
                // The amount is checked by StringUtils.isAmountValid first, then the field is
                // rewritten in formatted form. Blank input becomes formatAmount("0"), which parses
                // to 0.0 and is rejected, so the order is never submitted with a zero amount.
                var rateFlag = false
                val amountStr = getAmount()
                rateFlag = StringUtils.isAmountValid(amountStr, 5)
                if (rateFlag) {
                    if (amountStr.isNullOrBlank()) {
                        mAmount.setText(BigDecimalUtils.formatAmount("0"))
                    } else {
                        mAmount.setText(BigDecimalUtils.formatAmount(amountStr))
                    }
                    if (mAmount.text.toString().toDouble() == 0.0) {
                        showToast("请输入正确交易金额")
                        return
                    }

                    // Needed because a failed confirm can leave tradeType at "FACE_PAY_CONFIRM";
                    // without the reset a retry would submit as a confirm.
                    tradeType = "FACE_PAY_ORDER"
                    // RxPermissions emits a single true only when all three permissions are
                    // granted; any denial shows the permission toast.
                    RxPermissions(this).request(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO
                    ).subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean?) {
                            if (granted!!) {
                                presenter?.submitFacePay()
                            } else {
                                showToast("请给予相机与音频权限")
                            }
                        }
                    })
                } else {
                    showToast("金额超出限制")
                }
            }
            R.id.llRed -> {
                // The coupon dialog opens only for a positive amount; the current redPacketUid is
                // passed so the dialog can mark the present choice.
                val amount = getAmount()
                if (!amount.isNullOrEmpty()) {
                    if (amount!!.toDouble() > 0) {
                        ChooseRedDialog.show(
                            this,
                            RedListUtil.filterCoupons(redList, amount.toDouble()),
                            redPacketUid,
                            this
                        )
                    } else {
                        showToast("请输入正确交易金额")
                    }
                } else {
                    showToast("请输入交易金额")
                }
            }
        }
    }

    override fun showChannelExplainError(msg: String?) {
        showToast(msg)
    }

    @SuppressLint("ResourceAsColor")
    private fun setupBankLimitButton() {
        mABC.rightTextView.text = "银行限额"
        mABC.rightTextView.setTextColor(resources.getColor(R.color.handling_fee_font_color))
        mABC.rightTextView.setOnClickListener {
            navBundle?.putString("BANK_IMG_URL", bankImgUrl)
            NavigationManager.openPayExplanationImage(this@FacePayActivity, navBundle)
        }
    }

    override fun showChannelExplain(channelExplainResponseInfo: ChannelExplainResponse.ChannelExplainResponseInfo) {
        // Each image is optional; a null or blank URL leaves that part of the screen unchanged.
        channelExplainResponseInfo.imgUrl?.takeIf { it.isNotBlank() }?.let {
            GlideUtils.loadFitCenter(this, channelExplainResponseInfo.imgUrl.toString(), mPayPreocessingIV)
        }
        channelExplainResponseInfo.bankImgUrl?.takeIf { it.isNotBlank() }?.let {
            bankImgUrl = channelExplainResponseInfo.bankImgUrl
            setupBankLimitButton()
        }
    }

    // The coupon row is shown only when at least one coupon exists; the list is stored either way
    // for later filtering.
    override fun showTradeOrderCoupons(tradeOrderCpnInfo: TradeOrderCpnResponse.TradeOrderCpnInfo) {
        if (tradeOrderCpnInfo.resultList.isNotEmpty()) {
            redLayout.visibility = View.VISIBLE
        } else {
            redLayout.visibility = View.GONE
        }
        redList = tradeOrderCpnInfo.resultList as ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem>
    }

    // Stores the coupon uid for getRedPacket and fills the coupon card. Amounts drop ".00", so a
    // cpnAmt of "10.00" shows as "10" and a reachAmt of "100.00" shows as "满100可使用".
    override fun onRedSelected(red: TradeOrderCpnResponse.TradeOrderCpnItem) {
        redPacketUid = red.uid
        this.selectedRed = red

        flRed.visibility = View.VISIBLE
        selectedRed?.let {
            tvRedContent.text = it.cpnName
            mTvData.text = "有效期 ${TimeUtile.formatTime(it.endDate.toLong(), "yyyy-MM-dd")}"
            mTvAmount.text = it.cpnAmt.replace(".00", "")
            mTvCondition.text = "满${it.reachAmt.replace(".00","")}可使用"
            mTvUseType.text = "适用范围：${it.channelCode}"
        }
    }

    // The label is the bank name plus the last four digits, so an accountNo ending in 1234 shows
    // as "BankName (1234)".
    override fun onCardSelected(item: OnlineBindCardInfoMultiItemEntity) {
        cardNo = item.accountNo
        cardId = item.id
        var lastFour: String? = null
        if (cardNo != null) {
            lastFour = cardNo!!.substring(cardNo!!.length - 4, cardNo!!.length)
        }
        mChoiceCard.text = item.bankName + " (" + lastFour + ")"
    }

    override fun showTradeOrderCpnError(msg: String?) {

    }

    override fun showOnlinePayError(msg: String?) {
        showToast(msg)
    }

    // Cleared on each response so that reopening the dialog does not repeat the same cards.
    override fun showOnlineOfficeBankcard(onlineOfficeBankCard: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        cardList.clear()
        if (isCardQuery) {
            // Show the first card of type "1" as the default card
            for (i in 0 until onlineOfficeBankCard.resultList.size) {
                // If no card has cardType "1", cardNo, cardId and the label keep their previous
                // values.
                if (onlineOfficeBankCard.resultList[i].cardType == "1") {
                    cardNo = onlineOfficeBankCard.resultList[i].cardNumber
                    cardId = onlineOfficeBankCard.resultList[i].id

                    var lastFour: String? = null
                    if (cardNo != null) {
                        lastFour = cardNo!!.substring(cardNo!!.length - 4, cardNo!!.length)
                    }
                    mChoiceCard.text = onlineOfficeBankCard.resultList[i].bankName + " (" + lastFour + ")"
                    break
                }
            }
        } else {
            for (i in 0 until onlineOfficeBankCard.resultList.size) {
                // Each card becomes an item of type 1 with blank fee fields, since only the
                // number, bank, logo, id and type are shown.
                val entity = OnlineBindCardInfoMultiItemEntity().apply {
                    accountNo = onlineOfficeBankCard.resultList[i].cardNumber
                    amount = ""
                    bankName = onlineOfficeBankCard.resultList[i].bankName
                    bankBackImg = onlineOfficeBankCard.resultList[i].logoImageUrl
                    id = onlineOfficeBankCard.resultList[i].id
                    smallDrawFee = ""
                    smallSingleLowest = ""
                    bigDrawFee = ""
                    bigSingleLowest = ""
                    type = onlineOfficeBankCard.resultList[i].cardType
                    itemTpe = 1
                }
                cardList.add(entity)
            }
            // Trailing entry of item type 2 after the card entries
            val entity = OnlineBindCardInfoMultiItemEntity().apply {
                accountNo = ""
                amount = ""
                bankName = ""
                bankBackImg = ""
                id = ""
                smallDrawFee = ""
                smallSingleLowest = ""
                bigDrawFee = ""
                bigSingleLowest = ""
                type = "2"
                itemTpe = 2
            }
            cardList.add(entity)
            // The current cardNo is passed so the dialog can mark it; the user's choice comes back
            // through onCardSelected or onAddCard.
            FastChoiceCardListDialog.show(this, cardNo, "1", cardList, this)
        }
    }

    override fun showBankcardError(msg: String) {
        showToast(msg)
    }

    override fun showFacePayOrder(onlinePayInfo: OnlineFastPayResponse.OnlinePayInfo) {
        // faceAuthAble "0" opens the returned URL in a web view and saves tradeNum for event
        // 1002010. Any other value shows a dialog whose confirm button starts the face scan with
        // tradeNum directly. A null tradeNum would turn into the text "null" through toString, so
        // that case is stored as "".
        if (onlinePayInfo.faceAuthAble == "0") {
            orderCode = if (onlinePayInfo.tradeNum.toString() == "null") {
                ""
            } else {
                onlinePayInfo.tradeNum.toString()
            }

            argsBundle?.putString("web_title", "")
            argsBundle?.putString("web_url", onlinePayInfo.url)
            NavigationManager.openFaceBindCardWebView(this, argsBundle)
        } else {
            CommonDialogFragment.CommonDialogBuilder()
                .withMessage("您即将开启刷脸流程,点击开启继续！")
                .withTitle("温馨提示")
                .withCancelBtn()
                .withConfirmBtn { startFaceVerify(onlinePayInfo.tradeNum) }
                .withAutoDismiss(true)
                .buildDialog().show(supportFragmentManager, "test")
        }
    }

    // These overrides answer the contract from the screen's current fields and hold no logic of
    // their own.
    override fun getBindUid(): String? {
        return cardId
    }

    override fun getTradeType(): String {
        return tradeType
    }

    override fun getCardNo(): String? {
        return cardNo
    }

    override fun getOrderCode(): String {
        return orderCode.toString()
    }

    override fun getChannelCode(): String {
        return busCode
    }

    // Returns the raw field text, which may be blank; the confirm handler formats it in place
    // before submitting.
    override fun getAmount(): String? {
        return mAmount.text.toString()
    }

    override fun getRedPacket(): String? {
        return redPacketUid
    }

    // On success, tradeType is switched before confirmFacePay so a confirm request reads
    // "FACE_PAY_CONFIRM". On failure, the listed codes get fixed messages and any other code is
    // shown appended to a generic failure text.
    private fun startFaceVerify(tradeNum: String?) {
        FaceSdkManager.setModel(true, true, true, true, 1)
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(code: String?, message: String?) {
                if (code == "0600002") {
                    showToast("活体检测失败")
                } else if (code == "0600003") {
                    showToast("网络异常")
                } else if (code == "0600001") {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败$code")
                }
            }

            override fun onSuccess(faceToken: String?) {
                tradeType = "FACE_PAY_CONFIRM"
                presenter?.confirmFacePay(tradeNum, faceToken)
            }
        })
    }

    // The returned tranStatus is forwarded to the result screen; finish() removes this form so
    // Back does not return to a paid order.
    override fun showFacePayConfirm(onlinePayInfo: OnlineFastPayResponse.OnlinePayInfo) {
        navBundle?.putString("PAYMENT_TRADE_RESULT", onlinePayInfo.tranStatus)
        NavigationManager.openPaymentResult(this, navBundle)
        finish()
    }

    override fun showMerchantChannelError(msg: String?) {
        showToast(msg)
    }

    override fun onAddCard() {
        NavigationManager.openAddCardBag(this, navBundle)
    }

    // Three queries start here. isCardQuery is set to true first so the bankcard response picks a
    // default card instead of opening the chooser.
    override fun initWindow() {
        super.initWindow()
        busCode = argsBundle?.getString("BUS_CODE") ?: "80060030"
        isCardQuery = true
        presenter?.queryOnlineOfficeBankcard()
        presenter?.queryChannelExplain(false)
        presenter?.queryTradeOrderCpn()
    }

    /**
     * 跳转收款详情
     * @param data MerchantChannelListResponse.MerchantChannelListInfo
     */
    override fun showMerchantChannelList(data: MerchantChannelListResponse.MerchantChannelListInfo) {
        // Only the channel entry whose channelCode equals busCode is opened. The settlement label
        // is the bank name plus the last four digits of settBankNbr, for example "Bank(5678)", or
        // empty when the number is empty.
        val settBankName = data.settBankName
        val settBankNbr = data.settBankNbr
        for (i in 0 until data.channelList.size) {
            if (data.channelList[i].channelCode == busCode) {
                var info = data.channelList[i]
                var account =
                    if (settBankNbr!!.isNotEmpty()) "$settBankName(" + settBankNbr.substring(
                        settBankNbr.length - 4,
                        settBankNbr.length
                    ) + ")" else ""

                navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", account)
                navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", info)
                NavigationManager.openPayManageDetail(this, navBundle)
            }
        }
    }

    override fun initView() {
        super.initView()
        // Falls back to the face-pay title when the caller passes no HOME_TITLE.
        setActionBarTitle(argsBundle?.getString("HOME_TITLE") ?: "刷脸付")
    }

    override fun initListeners() {
        super.initListeners()
        // All four views share this activity as listener, and their clicks are handled in
        // onMultiClick.
        mChoiceCard.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mPayPreocessingFees.setOnClickListener(this)
        llRed.setOnClickListener(this)

        mAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Drop the selected coupon once the amount falls below its threshold
                if (selectedRed!=null && !TextUtils.isEmpty(s)){
                    // Text that is not a number leaves the coupon alone. With a coupon needing
                    // 100, typing 50 clears it and hides the card, while 150 keeps it.
                    var inputAmount = s.toString().toDoubleOrNull() ?: return
                    val reachAmount = selectedRed!!.reachAmt.toDouble()
                    if (inputAmount < reachAmount){
                        selectedRed = null
                        redPacketUid = ""
                        flRed.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // Must return true for onEventReceived to get event 1002010 after the web-view step.
    override fun needsEventBus():Boolean{
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // This event resumes the web-view branch of showFacePayOrder. After the user agrees,
            // the face scan runs with the orderCode saved there.
            1002010 -> {
                FacePayDialog.show(this, object : FacePayDialog.PolicyListener {
                    override fun onAgree() {
                        // orderCode is "" here if the order response carried no trade number.
                        startFaceVerify(orderCode)
                    }

                    // Refusing does nothing, so the user stays on this screen and can press
                    // confirm again.
                    override fun onRefuse() {

                    }
                })
            }
        }
    }

    // The synthetic view references used throughout this activity, such as mAmount and
    // mChoiceCard, come from this layout.
    override fun getLayoutId(): Int {
        return R.layout.fast_activity_pay
    }
}
