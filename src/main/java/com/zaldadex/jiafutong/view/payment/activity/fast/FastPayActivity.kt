/*
 * Runs a fast-payment screen: the user types an amount, picks a bound card and may pick a coupon,
 * and the presenter then submits an online payment whose result leads to a payment web page.
 * initView starts three presenter queries (cards, coupons, channel explanation), and their results
 * come back through the show* callbacks, which fill the fields that the contract getters expose.
 * Confirm checks the amount, requests camera, storage and audio permission, then location, and the
 * location fix starts submitOnlinePay. showOnlinePay stores onlinePayInfo, which both the face
 * step and openPayWebPage read, so it must be set before either runs. When isFaceAuth is "1", a
 * confirmation dialog and the face SDK come first, and the face result is posted back through the
 * presenter before the web page opens.
 */
package com.zaldadex.jiafutong.view.payment.activity.fast

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChooseRedDialog
import com.zaldadex.jiafutong.dialog.FastChoiceCardListDialog
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.RedListUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.TimeUtile
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fast_activity_pay.*

class FastPayActivity : BackBaseActivity<FastPayContract.View, FastPayPresenter>()
    , FastPayContract.View, FastChoiceCardListDialog.FastChoiceCardListener
    , AMapLocationUtils.AMapLocalListener, ChooseRedDialog.ChooseRedListener {


    /**
     * 卡信息
     */
    private var cardItems: ArrayList<OnlineBindCardInfoMultiItemEntity> = arrayListOf()

    /**
     * 是否自动选择卡
     */
    private var autoSelectCard: Boolean = false


    // The coupon currently shown in flRed. onRedSelected sets it and the amount watcher clears it,
    // always together with redPacketUid, so the two stay in step.
    private var selectedCoupon : TradeOrderCpnResponse.TradeOrderCpnItem? = null

    // Set only by showOnlinePay. openPayWebPage reads its url and the face success callback reads
    // its tradeNum, so both depend on a payment response having arrived first.
    private var onlinePayInfo: OnlineFastPayResponse.OnlinePayInfo? = null

    // Replaced as a whole by each coupon response. It is filtered by the typed amount only when
    // the coupon dialog opens, not when it is stored.
    private var couponList : ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem> = arrayListOf()

    /**
     * 卡片号
     */
    private var cardAccountNo: String? = ""

    /**
     * 绑卡id
     */
    private var cardId: String? = ""

    /**
     * 业务编码
     */
    private var busCode: String? = ""

    // Filled only when a channel explanation carries a non-blank bankImgUrl. The bank-limit button
    // passes it on to the explanation image screen.
    private var bankImgUrl: String? = ""

    private var payLabel : String? = ""

    private var redPacketUid : String = ""

    // Contract properties filled from the Double coordinates of a location fix with toString, e.g.
    // 30.25 becomes "30.25". They stay "" until the first fix arrives.
    override var latitude: String? = ""
    override var longitude: String? = ""


    private fun buildAppSettingsIntent(): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD -> {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val packageName = packageName
                intent.data = Uri.fromParts("package", packageName, null)
            }

            Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO -> {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
                )
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
        }

        return intent
    }

    /**
     * 跳转fast支付
     */
    private fun openPayWebPage() {
        // The title, the payment url from onlinePayInfo and a view-source marker go into
        // argsBundle before the web view opens. finish() then closes this form, so pressing back
        // from the web page does not return to it.
        argsBundle?.putString("web_title", "付款")
        argsBundle?.putString("web_url", onlinePayInfo?.url)
        argsBundle?.putString("View_Source","change")
        NavigationManager.openWebView(this, argsBundle)
        finish()
    }

    // Long-duration toast, used for location denial and for location errors reported to the
    // activity's own listener. Other messages use the base showToast.
    fun showLongToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * 请求定位
     */
    private fun requestLocation() {
        //判断android版本
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //判断权限
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe {
                    // Both coordinates are stored as strings before submitOnlinePay runs, since
                    // the presenter reads them through getLatitude and getLongitude.
                    if (it) {//开启
                        // An anonymous listener is created here instead of passing the activity.
                        // It stores the coordinates and submits in the same way, but it reports
                        // errors with the short showToast. RxPermissions emits true only when both
                        // location permissions are granted.
                        AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                            override fun onLocationError(errorCode: Int, errorInfo: String?) {
                                showToast(errorInfo)
                            }

                            override fun onLocationChanged(longitude: Double, latitude: Double) {
                                this@FastPayActivity.longitude = longitude.toString()
                                this@FastPayActivity.latitude = latitude.toString()
                                presenter?.submitOnlinePay()
                            }
                        }).startLocation()
                    } else {
                        showLongToast("请为了您的环境安全，请开启定位权限！")
                    }
                }
        } else {
            // Below API 23, location permissions are granted at install time, so location starts
            // at once with no runtime request.
            try {
                AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                    override fun onLocationError(errorCode: Int, errorInfo: String?) {
                        showToast(errorInfo)
                    }

                    override fun onLocationChanged(longitude: Double, latitude: Double) {
                        this@FastPayActivity.longitude = longitude.toString()
                        this@FastPayActivity.latitude = latitude.toString()
                        presenter?.submitOnlinePay()
                    }
                }).startLocation()
            } catch (e: Exception) {
                // If starting location throws, both location permissions are requested through
                // ActivityCompat with request code 1, and no payment is submitted on this path.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    1
                )
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setupBankLimitButton() {
        // Turns the action bar's right text into a bank-limit link. It is only called from
        // showChannelExplain once bankImgUrl is non-blank, so the click always has an image url to
        // pass.
        mABC.rightTextView.text = "银行限额"
        mABC.rightTextView.setTextColor(resources.getColor(R.color.handling_fee_font_color))
        mABC.rightTextView.setOnClickListener {
            navBundle?.putString("BANK_IMG_URL", bankImgUrl)
            NavigationManager.openPayExplanationImage(this, navBundle)
        }
    }

    /**
     * 开始人脸采集
     */
    private fun startFaceSdk() {
        FaceSdkManager.setModel(true, true, true, true, 1)
        // Three failure codes map to fixed messages, and any other code is shown with the code
        // appended. On success, the token, authUse "2" and the payment's tradeNum as authOrder go
        // to submitWithParams, and the outcome returns through showFaceAuth or showFaceAuthError.
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                if (errorCode == "0600002") {
                    showToast("活体检测失败")
                } else if (errorCode == "0600003") {
                    showToast("网络异常")
                } else if (errorCode == "0600001") {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败$errorCode")
                }
            }

            override fun onSuccess(faceToken: String?) {
                LogUtils.debug("刷脸成功：", faceToken)
                //请求后台刷脸认证接口
                val map = HashMap<String,String>()
                map["faceToken"] = faceToken.toString()
                map["authUse"] = "2"
                map["authOrder"] = onlinePayInfo?.tradeNum.toString()
                presenter?.submitWithParams(map)
            }
        })
    }


    override fun onRedSelected(tradeOrderCpnItem: TradeOrderCpnResponse.TradeOrderCpnItem) {
        // getRedPacket sends this uid with the payment, and "" means no coupon.
        redPacketUid = tradeOrderCpnItem.uid
        selectedCoupon = tradeOrderCpnItem
        flRed.visibility = View.VISIBLE
        // Fills the coupon card. Every ".00" is stripped from the amounts: cpnAmt "10.00" shows
        // "10" and reachAmt "100.00" shows "满100可使用", while "10.50" stays as typed. endDate is
        // parsed to a Long and formatted as yyyy-MM-dd.
        selectedCoupon?.run {
            tvRedContent.text = cpnName
            mTvData.text = "有效期 ${TimeUtile.formatTime(endDate.toLong(),"yyyy-MM-dd")}"
            mTvAmount.text = cpnAmt.replace(".00", "")
            mTvCondition.text = "满${reachAmt.replace(".00", "")}可使用"
            mTvUseType.text = "适用范围：${channelCode}"
        }
    }


    /**
     * 请求金额
     */
    override val amount: String? get() {
        // Returns the raw field text. It can be empty but never null here, and callers check
        // emptiness and format the text themselves.
        return mAmount.text.toString()
    }

    /**
     * 请求卡号
     */
    override val cardNumber: String? get() {
        // The card number from automatic or manual card selection. It stays "" until a card is
        // chosen.
        return cardAccountNo
    }

    /**
     * 卡id
     */
    override val bindUid: String? get() {
        // The bound-card id, set together with cardAccountNo on every selection path.
        return cardId
    }

    override val channelCode: String? get() {
        // Returns busCode, which initView sets from argsBundle or its default.
        return busCode
    }

    override val orderCode: String get() {
        return payLabel.toString()
    }

    override val redPacket: String? get() {
        return redPacketUid
    }


    override fun initView() {
        super.initView()

        // The title and bus code both come from the launching bundle. A missing BUS_CODE falls
        // back to "80060010", and showMerchantChannels also matches channels against this value.
        setActionBarTitle(argsBundle?.getString("HOME_TITLE"))

        //业务编码
        busCode = argsBundle?.getString("BUS_CODE") ?: "80060010"

        when (busCode) {

            "80060010",
            "80060060" -> {}

            else -> {}
        }

        // Set before the first card query so that showBankcard picks a default card silently
        // instead of opening the selection dialog.
        autoSelectCard = true

        presenter?.queryOnlineBankcard()

        //红包接口请求
        presenter?.queryCouponList()

        // The channel explanation result loads the process image and may enable the bank-limit
        // button.
        presenter?.queryChannelExplain(false)

        //金额低于红包使用门槛时取消已选红包
        mAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The watcher does nothing without a selected coupon, with an empty field, or with
                // text that does not parse as a number.
                if (selectedCoupon == null)return

                if (TextUtils.isEmpty(s))return
                val toDouble = s.toString().toDoubleOrNull() ?: return
                // The selected coupon is dropped once the typed amount falls below its reachAmt
                // threshold. For example, with reachAmt "100.00", typing 99.5 clears the coupon,
                // hides flRed and resets redPacketUid to "". An empty field leaves the selection as
                // it is.
                if (toDouble<selectedCoupon?.reachAmt?.toDouble()!!) {
                    selectedCoupon = null
                    redPacketUid = ""
                    flRed.visibility = View.GONE
                }
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        // The four views that onMultiClick tells apart by id register this activity as their click
        // listener.
        mChoiceCard.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mPayPreocessingFees.setOnClickListener(this)
        llRed.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        val vId = v.id
        when (vId) {
            R.id.llRed -> {
                // Opening the coupon dialog requires non-empty text that parses to a value above
                // zero, e.g. "0" shows the correct-amount toast and "" shows the enter-amount
                // toast.
                val amount = this.amount
                // The coupon dialog needs a positive amount. Only coupons that
                // RedListUtil.filterCoupons keeps for that amount are offered, with the current
                // selection passed in.
                if (!TextUtils.isEmpty(amount)){
                    if (amount!!.toDouble()>0){
                        //显示红包
                        ChooseRedDialog.show(
                            context = this,
                            data = RedListUtil.filterCoupons(couponList, amount.toDouble()),
                            uid = redPacketUid,
                            listener = this
                        )
                    } else {
                        showToast("请输入正确交易金额")
                    }
                } else {
                    showToast("请输入交易金额")
                }
            }

            R.id.mChoiceCard -> {
                // Clearing the flag makes the next card response open the selection dialog instead
                // of auto-picking a card.
                autoSelectCard = false
                presenter?.queryOnlineBankcard()
            }
            R.id.mConfirm -> {
                val amount = this.amount
                // Amounts rejected by StringUtils.isAmountValid with argument 5 stop here, before
                // any formatting.
                if (!StringUtils.isAmountValid(amount,5)) {
                    showToast("金额超出限制")
                    return
                }

                // A blank amount is written back as the formatted "0", so the zero check below
                // rejects it. Writing the formatted text also runs the coupon watcher, which can
                // drop a coupon whose threshold the amount no longer meets.
                if (amount.isNullOrBlank()){
                    mAmount.setText(BigDecimalUtils.formatAmount("0"))
                } else {
                    mAmount.setText(BigDecimalUtils.formatAmount(amount))
                }

                if (mAmount.text.toString().toDouble()==0.0){
                    showToast("请输入正确交易金额")
                    return
                }

                // Confirm runs in this order: limit check, amount formatting, zero check, then
                // camera/storage/audio permission, then location, and the location result triggers
                // submitOnlinePay. Location is never requested without all three permissions
                // granted.
                RxPermissions(this)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    ).subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean) {
                            if (granted) {
                                requestLocation()
                            } else {
                                showToast("请给予相机与音频权限")
                            }
                        }
                    })
            }
            R.id.mPayPreocessingFees -> {
                // The merchant channel list comes back through showMerchantChannels, which opens
                // the channel detail for busCode.
                presenter?.queryMerchantChannelList(true)
            }
        }
    }


    override fun createPresenter(): FastPayPresenter = FastPayPresenter()

    override fun showBankcard(cardModel: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        // Cleared on every response so repeated card queries do not add to old entries. In
        // automatic mode the first card with cardType "1" is selected and labelled with its last
        // four digits, e.g. "6222001234" shows "(1234)". With no such card, the previous selection
        // stays.
        cardItems.clear()
        if (autoSelectCard) {
            //设置默认卡
            for (i in 0 until cardModel.resultList.size) {
                if (cardModel.resultList[i].cardType == "1") {
                    cardAccountNo = cardModel.resultList[i].cardNumber
                    cardId = cardModel.resultList[i].id
                    val cardNumber = cardAccountNo?.substring(cardAccountNo!!.length - 4)
                    mChoiceCard.text = "${cardModel.resultList[i].bankName} ($cardNumber)"
                    break
                }
            }
        } else {
            //手动选择卡
            for (i in 0 until cardModel.resultList.size) {
                // Each card becomes an itemTpe 1 entry carrying number, bank name, logo, id and
                // type. The fee and limit fields are left blank.
                val manageMultiItemEntity = OnlineBindCardInfoMultiItemEntity()
                //卡号
                manageMultiItemEntity.accountNo = cardModel.resultList[i].cardNumber
                //交易限额
                manageMultiItemEntity.amount = ""
                //银行名称
                manageMultiItemEntity.bankName = cardModel.resultList[i].bankName
                //银行图片
                manageMultiItemEntity.bankBackImg = cardModel.resultList[i].logoImageUrl
                //卡ID
                manageMultiItemEntity.id = cardModel.resultList[i].id
                //小额提现手续费
                manageMultiItemEntity.smallDrawFee = ""
                //小额提现提款额
                manageMultiItemEntity.smallSingleLowest = ""
                //大额提现手续费
                manageMultiItemEntity.bigDrawFee = ""
                //大额提现提款额
                manageMultiItemEntity.bigSingleLowest = ""
                //卡类型
                manageMultiItemEntity.type = cardModel.resultList[i].cardType
                //多布局加载
                manageMultiItemEntity.itemTpe = 1

                cardItems.add(manageMultiItemEntity)
            }

            // After the cards comes one extra entry with itemTpe 2, type "2" and every text field
            // empty. The dialog receives the current cardAccountNo so it can mark the existing
            // choice.
            val manageMultiItemEntity = OnlineBindCardInfoMultiItemEntity()
            //卡号
            manageMultiItemEntity.accountNo = ""
            //交易限额
            manageMultiItemEntity.amount = ""
            //银行名称
            manageMultiItemEntity.bankName = ""
            //银行图片
            manageMultiItemEntity.bankBackImg = ""
            //卡ID
            manageMultiItemEntity.id = ""
            //小额提现手续费
            manageMultiItemEntity.smallDrawFee = ""
            //小额提现提款额
            manageMultiItemEntity.smallSingleLowest = ""
            //大额提现手续费
            manageMultiItemEntity.bigDrawFee = ""
            //大额提现提款额
            manageMultiItemEntity.bigSingleLowest = ""
            //卡类型
            manageMultiItemEntity.type = "2"
            //多布局加载
            manageMultiItemEntity.itemTpe = 2

            cardItems.add(manageMultiItemEntity)
            FastChoiceCardListDialog.show(this,cardAccountNo,"1",cardItems,this)
        }
    }

    override fun showCouponList(couponResponse: TradeOrderCpnResponse.TradeOrderCpnInfo) {
        // The coupon entry is shown only when at least one coupon came back. The stored list is
        // replaced even when it is empty.
        if (couponResponse.resultList.isNotEmpty()){
            redLayout.visibility = View.VISIBLE
        } else {
            redLayout.visibility = View.GONE
        }
        couponList = couponResponse.resultList as ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem>
    }



    override fun showBankcardError(msg: String) {
        showToast(msg)
    }

    override fun showCouponError(msg: String?) {
        showToast(msg)
    }

    override fun showOnlinePay(onlinePayResponse: OnlineFastPayResponse.OnlinePayInfo) {
        // Stored before branching because both the face flow and openPayWebPage read it. Only
        // isFaceAuth equal to "1" adds the face step. Any other value opens the payment page at
        // once.
        onlinePayInfo = onlinePayResponse
        if (onlinePayResponse.isFaceAuth == "1") {
            //提示开启刷脸流程
            CommonDialogFragment.CommonDialogBuilder()
                .withMessage("您即将开启刷脸流程,点击开启继续！")
                .withTitle("温馨提示")
                .withCancelBtn()
                .withConfirmBtn { startFaceSdk() }
                .withAutoDismiss(true).buildDialog().show(
                    supportFragmentManager,
                    "test"
                )
        } else {
            openPayWebPage()
        }
    }

    override fun showOnlinePayError(msg: String?) {
        showToast(msg)
    }

    override fun showMerchantChannelError(msg: String?) {
        showToast(msg)
    }

    override fun showMerchantChannels(merchantChannelListInfo: MerchantChannelListResponse.MerchantChannelListInfo) {
        //结算卡文案
        var settlementCard: String? = ""
        //结算卡号
        val settBankNbr = merchantChannelListInfo.settBankNbr
        //银行名称
        val settBankName = merchantChannelListInfo.settBankName
        // The settlement label stays "" when the number is null or empty, otherwise it is the bank
        // name plus the last four digits, e.g. "6222001234" gives "(1234)".
        if (settBankNbr != null) {
            if (settBankNbr.isNotEmpty()) {
                settlementCard =
                    settBankName + "(" + settBankNbr.substring(settBankNbr.length - 4) + ")"
            }
        }

        val channelList = merchantChannelListInfo.channelList
        // Every channel whose code equals busCode writes the same bundle keys and opens a detail
        // screen, and channels with other codes are skipped.
        channelList.forEach {
            if (it.channelCode == busCode) {
                navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", settlementCard)
                navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", it)
                NavigationManager.openPayManageDetail(this, navBundle)
            }
        }
    }

    /**
     * 用戶認證結果
     */
    override fun showFaceAuth(faceAuthResponse: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        // Only msg is read, for the log, and then the payment page opens with the url stored by
        // showOnlinePay.
        LogUtils.debug("检查用户刷脸是否成功", faceAuthResponse.msg)
        //刷脸成功跳转下一页
        openPayWebPage()
    }


    override fun showFaceAuthError(msg: String?) {
        showToast(msg)
    }



    override fun showChannelExplain(channelExplainInfo: ChannelExplainResponse.ChannelExplainResponseInfo) {
        //加载支付流程图片
        if (!channelExplainInfo.imgUrl.isNullOrBlank()) {
            val payProcessUrl = channelExplainInfo.imgUrl.toString()
            GlideUtils.loadFitCenter(this, payProcessUrl, mPayPreocessingIV)
        }
        if (!channelExplainInfo.bankImgUrl.isNullOrBlank()) {
            bankImgUrl = channelExplainInfo.bankImgUrl
            setupBankLimitButton()
        }
    }

    override fun showChannelExplainError(msg: String?) {
        showToast(msg)
    }

    override fun requestLocationForPay() {
        // This callback starts location, and a successful fix then leads to submitOnlinePay.
        requestLocation()
    }

    /**
     * 定位回调结果
     */
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        // Same steps as the anonymous listeners in requestLocation: both coordinates are stored,
        // then the payment is submitted, so each fix delivered here sends one submission.
        this.latitude = latitude.toString()
        this.longitude = longitude.toString()
        presenter?.submitOnlinePay()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        // Location errors reaching the activity's own listener use the long toast.
        showLongToast(errorInfo)
    }

    /**
     * 点击选卡
     */
    override fun onCardSelected(item: OnlineBindCardInfoMultiItemEntity) {
        // The picked entry's number and id become cardNumber and bindUid for the next submission.
        // The label shows the bank name and the last four digits.
        cardAccountNo = item.accountNo
        cardId = item.id
        val lastFour = cardAccountNo?.substring(cardAccountNo!!.length - 4)
        mChoiceCard.text = item.bankName + " ($lastFour)"
    }

    /**
     * 添加银行卡
     */
    override fun onAddCard() {
        // Opens the add-card screen with navBundle. This screen's card list changes only when the
        // cards are queried again.
        NavigationManager.openAddCardBag(this, navBundle)
    }

    // Layout whose views are reached through the synthetic imports, e.g. mAmount and flRed.
    override fun getLayoutId(): Int = R.layout.fast_activity_pay
}
