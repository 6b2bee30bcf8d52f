/*
 * Runs the merchant's dynamic collection QR screen. The user picks a payment-type tab and can set
 * an amount, and most actions end in presenter.queryChannelStatus. The presenter reads its request
 * values back through the getters here (trade type, channel code, amount, trade number,
 * coordinates) and replies through the show… callbacks. For example, showPaySignUp status "0"
 * calls submitPayment, and showReceivePayment draws the returned URL as a QR image and starts a
 * 60-tick countdown. Each countdown tick arrives through onEventReceived: it polls the trade
 * result, or when the count reaches zero it asks again for channel status. A result of success or
 * failure clears the amount and blanks the code.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.ConfirmCollectDialog
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PaySignUpResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.receivePayment.ReceivePaymentResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CollectAmountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.QRCodeUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.main.activity.sweep.ScanItActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.payment_activity_collect.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * Acts as the presenter's view and also as the listener for the collect dialogs and the location
 * helper, so dialog buttons and location fixes all come back into this same instance.
 */
class CollectActivity : BackBaseActivity<CollectContract.View, CollectPresenter>(), CollectContract.View,
        ConfirmCollectDialog.ConfirmDrawListener,
        ChoiceDialog.CellectItemListener,
        ChoiceDialog.CellectListItemListener, AMapLocationUtils.AMapLocalListener {
    /**
     * Holds the stored close-speech flag, so true means voice broadcast is turned off; a missing
     * value is read as false.
     */
    private var switchOpen: Boolean = false
    private var isBusy: Boolean = false
    /**
     * Counts down for the shown payment code; it is created in initWindow and started in
     * showReceivePayment.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Event posted on each countdown tick, tagged with type "get_payment_code" so onEventReceived
     * can pick out its own ticks; it is replaced by each received tick.
     */
    private var timeTask: TimeTaskEvent? = null
    /**
     * Entries for the help-list dialog; it stays null unless showJumpInfo returns a non-empty
     * list, and then the top-right icon shows the single-choice dialog instead.
     */
    private var jumpinfoList: List<QueryJumpInfoResponse.JumpInfoListItem>? = null
    private var isLoaded: Boolean = false
    /**
     * Last tick count seen while a trade number exists; its parity decides whether that tick polls
     * the trade result.
     */
    private var mCount: Int = 0
    /**
     * True while a user-set amount is active; mSetting then clears the amount instead of opening
     * the set-amount screen.
     */
    private var amountFlag: Boolean = false
    private var reportStatus: String = ""//固码入件状态
    private var collectAmount: String = ""//当前设置金额
    private var tradeNum: String = ""//交易流水
    private var orderNo: String = ""//商户号
    /**
     * Overwritten in initWindow by "BUS_CODE" from argsBundle when present; it is matched against
     * channelCode in showMerchantChannelList.
     */
    private var busCode: String = "80060040"//通道业务码
    /**
     * Read by the presenter through getTradeType; the tab clicks switch it between the three
     * *_PAY_CODE values, and showPaySignUp status "5" sets it to "REPORT_CODE".
     */
    private var tradeTpye: String = "UNION_PAY_CODE"//交易类型
    /**
     * Stays empty until showChannelExplain supplies a non-blank value; whether it is empty decides
     * between dialog type "0" and "1".
     */
    private var bankImgUrl: String = ""
    //微信授权链接
    private var wechatAuthUrl: String = ""
    /**
     * Coordinates kept as strings and left empty until onLocationChanged delivers a fix; the
     * presenter reads them through getLatitude and getLongitude.
     */
    private var lat: String = ""
    private var lng: String = ""

    //弹框类型 0、1 交易说明 2 开启语音 3 关闭语音
    private var switchFlag: String = "0"

    private fun startLocating() {
        // Builds a new locator with this activity as context and listener on every call, so each
        // tap that calls this asks for a fresh fix.
        AMapLocationUtils.create(this, this).startLocation()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupBankLimitLink() {
        mABC.rightTextView.setText("银行限额")
        mABC.rightTextView.setTextColor(Color.WHITE)
        mABC.rightTextView.setOnClickListener(View.OnClickListener {
            // Puts the bank image URL into the shared navBundle before navigating; if it has not
            // been fetched yet, an empty string is passed.
            navBundle?.putString("BANK_IMG_URL", bankImgUrl)
            NavigationManager.openPayExplanationImage(this, navBundle)
        })
    }

    //显示收款二维码
    override fun showReceivePayment(it: ReceivePaymentResponse.ReceivePaymentInfo) {
        // Shows the amount row and hides the hint before drawing the code, because a code is now
        // active.
        ll_amount.visibility = View.VISIBLE
        llHint.visibility = View.GONE
        // Stores the trade number so countdown ticks know a trade is pending and the presenter can
        // query its result.
        tradeNum = it.tradeNum
        val bitmap = QRCodeUtil.createQRCode(it.unionUrl)
        mIV.setImageBitmap(bitmap)
        // Stops any earlier countdown before starting a new 60-tick one. timeTask must already be
        // set by initWindow, because the !! throws if it is null.
        CountTimeUtils.cancelTimer()
        countTimer?.startCountDown(60L, timeTask!!, null)
        // A null URL swaps the failure prompt's image. With a URL, the prompt is hidden only while
        // an amount is set, so an amount-less code keeps the prompt visible.
        if (it.unionUrl != null) {
            if (amountFlag) {
                mFailurePrompt.visibility = View.GONE
            } else {
                mFailurePrompt.visibility = View.VISIBLE
            }
        } else {
            mFailurePrompt.setImageResource(R.drawable.qrcode_click_to_activate_im)
        }
        // Polls the trade result once right away; later polls come from countdown ticks.
        presenter?.queryTradeResult()
    }

    /**
     * Returns orderNo, which nothing in this class assigns, so the presenter gets the empty
     * string.
     */
    override fun getMerchantNo(): String? {
        return orderNo
    }

    override fun getTradeNum(): String? {
        return tradeNum
    }

    override fun getLatitude(): String? {
        return lat
    }

    override fun getLongitude(): String? {
        return lng
    }

    override fun getAmount(): String? {
        return collectAmount
    }

    override fun showMerchantChannelListError(msg: String?) {
        showShortToast(msg)
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        showToast(errorInfo);
    }

    //交易说明返回
    override fun showChannelExplain(it: ChannelExplainResponse.ChannelExplainResponseInfo) {
        // Each image is applied only when non-blank, so an empty reply keeps the previous
        // processing image and the previous bankImgUrl.
        if (!it.imgUrl.isNullOrBlank()) {
            val imgurl = it.imgUrl.toString()
            GlideUtils.loadFitCenter(this, imgurl, mPayPreocessingIV)
        }
        if (!it.bankImgUrl.isNullOrBlank()) {
            bankImgUrl = it.bankImgUrl
        }
    }

    //弹框中间按钮点击
    override fun onCenterClick() {
        // Dialog types "0" and "1" are the trade-explanation dialogs; their centre button loads
        // the channel list, which showMerchantChannelList turns into navigation. Voice types "2"
        // and "3" do nothing here.
        when (switchFlag) {
            "0", "1" -> presenter?.queryMerchantChannelList(true)
        }
    }

    override fun createPresenter(): CollectPresenter? {
        return CollectPresenter()
    }

    override fun getChannelCode(): String? {
        return busCode
    }

    override fun showChannelExplainError(msg: String?) {
        showShortToast(msg)
    }

    override fun showWechatRealAuthError(msg: String?) {
        LogUtils.error(className, msg)
    }

    override fun onTopClick() {
        // The top button confirms the dialog. Type "2" turns voice on by storing close-speech
        // false, type "3" turns it off by storing true, and the explanation types open the
        // trade-rules web page with appTag and officeCode query parameters.
        when (switchFlag) {
            "2" -> {
                SPUtils.putBoolean(SPUtils.getCloseSpeechTtsKey(), false)
                mOpenStatus.text = "已开启"
            }
            "3" -> {
                SPUtils.putBoolean(SPUtils.getCloseSpeechTtsKey(), true)
                mOpenStatus.text = "已关闭"
            }
            "0", "1" -> {
                navBundle?.putString("webUrl", "https://h5.example/#/showRate" + "?appTag=" + BuildConfig.DEFAULT_FLAG.toString() + "&officeCode=" + SPUtils.getUserInfo()?.officeCode)
                navBundle?.putString("title", "交易规则")
                NavigationManager.openRateDetail(this, navBundle)
            }
        }
    }

    fun showShortToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    //回显扫码结果
    override fun showScanCodePayResult(it: ScanCodePayResultQuery.ScanCodePayResultQueryInfo) {
        // Only status "2" (failure) and "0" (success) reset the screen; any other status leaves
        // the code showing so later ticks can poll again.
        when (it.tranStatus) {
            //0-支付成功 2-支付失败
            "2" -> {
                ll_amount.visibility = View.GONE
                llHint.visibility = View.VISIBLE
                CountTimeUtils.cancelTimer()
                mAmount.text = ""
                mSetting.text = "设置金额"
                mSetting.setTextColor(Color.parseColor("#31508f"))
                collectAmount = ""
                amountFlag = false
                mFailurePrompt.visibility = View.VISIBLE
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
                showShortToast(it.msg)
            }
            "0" -> {
                // The dialog must read mAmount before the next lines clear it; moving this call
                // below the reset would show an empty amount.
                ConfirmCollectDialog.show(this, mAmount.text.toString(), this)
                ll_amount.visibility = View.GONE
                llHint.visibility = View.VISIBLE
                CountTimeUtils.cancelTimer()
                mAmount.text = ""
                mSetting.text = "设置金额"
                mSetting.setTextColor(Color.parseColor("#31508f"))
                collectAmount = ""
                amountFlag = false
                mFailurePrompt.visibility = View.VISIBLE
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
            }
        }
    }

    override fun showScanCodePayError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    //由 AMapLocationUtils 提供的 位置 信息
    override fun onLocationChanged(longitude: Double, latitude: Double) {
        // Stores the fix as decimal strings, replacing the previous one.
        lng = longitude.toString()
        lat = latitude.toString()
    }

    //交易说明
    override fun onJumpInfoSelected(jumpInfoList: QueryJumpInfoResponse.JumpInfoListItem) {
        // funFlag "0" opens the item's jumpUrl as a web page with appTag and officeCode appended.
        // Any other value loads the merchant channel list, as the explanation dialog's centre
        // button does.
        if (jumpInfoList.funFlag == "0") {
            navBundle?.putString("webUrl", jumpInfoList.jumpUrl + ("?appTag=" + BuildConfig.DEFAULT_FLAG.toString() + "&officeCode=" + SPUtils.getUserInfo()?.officeCode))
            navBundle?.putString("title", jumpInfoList.name)
            NavigationManager.openRateDetail(this, navBundle)
        } else {
            presenter?.queryMerchantChannelList(true)
        }
    }

    override fun showPaySignUpError(msg: String) {
        LogUtils.debug("收款码相关接口:", msg)
        showShortToast(msg)
    }

    /**
     * Returns the screen to its no-amount state: hint shown, amount text cleared, button reset to
     * set-amount, prompt visible and amountFlag false. collectAmount itself is not cleared here.
     */
    override fun showReceivePaymentError(msg: String?) {
        showShortToast(msg)
        ll_amount.visibility = View.GONE
        llHint.visibility = View.VISIBLE
        mAmount.text = ""
        mSetting.text = "设置金额"
        mSetting.setTextColor(Color.parseColor("#31508f"))
        mFailurePrompt.visibility = View.VISIBLE
        amountFlag = false
    }

    //银行限额
    override fun onBankClick() {
        navBundle?.putString("BANK_IMG_URL", bankImgUrl)
        NavigationManager.openPayExplanationImage(this, navBundle)
    }

    override fun showWechatRealAuth(it: QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo) {
        // Saved for the certification button, which passes it on to the certification screen.
        wechatAuthUrl = it.wechatRealAuthUrl
    }

    override fun showPayInfoError(msg: String) {
        showShortToast(msg)
    }

    override fun initView() {
        super.initView()
        initStatusBarFit()
        setActionBarTitle("收款码")
        // Starts on the UnionPay tab, matching tradeTpye's initial value.
        mUnionCollectSeclect.isSelected = true
        tv_yun.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv_ali.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_wx.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tradeTpye = "UNION_PAY_CODE"
        // From API 23 location needs a runtime grant, so RxPermissions asks for coarse and fine
        // location; aBoolean is true only when all requested permissions are granted.
        if (Build.VERSION.SDK_INT >= 23) {
            val rxPermissions = RxPermissions(this)
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            startLocating()
                        } else {
                            showShortToast("请给予定位权限")
                        }
                    }
        } else {
            // Below API 23, a failure to start locating falls back to requesting the permissions
            // with request code 1, which onRequestPermissionsResult answers.
            try {
                startLocating()
            } catch (e: Exception) {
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
        // Loads pay info so showPayInfo can fill reportStatus for the fixed-code button.
        presenter?.queryPayInfo()
    }

    override fun initListeners() {
        mSetting.setOnClickListener(this)
        mCollectRecord.setOnClickListener(this)
        mCollectQrCode.setOnClickListener(this)
        mCollectSweep.setOnClickListener(this)
        mUnionCollect.setOnClickListener(this)
        mZFBCollect.setOnClickListener(this)
        mWXCollect.setOnClickListener(this)
        tvHintSetting.setOnClickListener(this)
        mMerchantCertification.setOnClickListener(this)
        mFailurePrompt.setOnClickListener(this)
        // With a non-empty jump list the list dialog opens. Otherwise the single dialog opens as
        // type "0" when there is no bank image URL and "1" when there is, and switchFlag is set to
        // match so onTopClick and onCenterClick know which dialog answered.
        mABC.rightIconView.setOnClickListener(View.OnClickListener {
            if (jumpinfoList != null && jumpinfoList!!.size > 0) {
                ChoiceDialog.showCollectList(this, jumpinfoList!!, this)
            } else {
                if (TextUtils.isEmpty(bankImgUrl)) {
                    switchFlag = "0"
                    ChoiceDialog.showCollect(this, "0", this)
                } else {
                    switchFlag = "1"
                    ChoiceDialog.showCollect(this, "1", this)
                }
            }
        })
        mOpenSwitch.setOnClickListener(this)
        // A missing stored value counts as false, so voice shows as on by default.
        val closeSpeech = SPUtils.getBoolean(SPUtils.getCloseSpeechTtsKey())
        switchOpen = closeSpeech ?: false
        if (!switchOpen) {
            mOpenStatus.text = "已开启"
        } else {
            mOpenStatus.text = "已关闭"
        }
    }

    override fun getTradeType(): String? {
        return tradeTpye
    }

    override fun initWindow() {
        super.initWindow()
        // Builds the tick event once. Its code and type are what onEventReceived checks, so
        // changing either stops the countdown handling.
        timeTask = TimeTaskEvent()
        timeTask?.code = Constants.EventBusCode.countdownTick
        timeTask?.type = "get_payment_code"
        countTimer = CountTimeUtils()
        busCode = argsBundle?.getString("BUS_CODE") ?: "80060040"
        // Requests the channel explanation and the QR code as soon as the window is set up, before
        // any user action.
        presenter?.queryChannelExplain(false)
        presenter?.requestQrCode()
        // The fixed-code button is shown only when the stored "isShowStaticQrCode" string equals
        // "0"; otherwise it keeps the layout's visibility.
        if (SPUtils.getString("isShowStaticQrCode").toString() == "0") {
            mCollectQrCode.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_collect
    }

    override fun isSecureWindow(): Boolean {
        return true
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no more tick events are posted for this screen after it is
        // destroyed.
        CountTimeUtils.cancelTimer()
    }


    override fun onMultiClick(v: View) {
        when (v.id) {
            // mSetting toggles: with an amount set it clears it and blanks the code; without one
            // it opens the set-amount screen, whose result comes back as a collectAmountSet event.
            // Any exception in this branch is swallowed.
            com.jiahe.jiafutong.R.id.mSetting -> try {
                startLocating()
                if (amountFlag) {
                    mAmount.text = ""
                    collectAmount = ""
                    mSetting.text = "设置金额"
                    mSetting.setTextColor(Color.parseColor("#31508f"))
                    amountFlag = false
                    val bitmap = QRCodeUtil.createQRCode("")
                    mIV.setImageBitmap(bitmap)
                    ll_amount.visibility = View.GONE
                    llHint.visibility = View.VISIBLE
                    mFailurePrompt.visibility = View.VISIBLE
                } else {
                    NavigationManager.openCollectSetAmount(this, navBundle)
                }
            } catch (e: Exception) {
            }
            com.jiahe.jiafutong.R.id.tvHintSetting -> {
                NavigationManager.openCollectSetAmount(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mCollectRecord -> {
                startLocating()
                NavigationManager.openCollectRecord(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mCollectQrCode -> {
                startLocating()
                // reportStatus comes from showPayInfo. "0" opens the fixed-code screen and "1" to
                // "3" show toasts. Any other value, including the empty string when pay info had
                // no matching entry, does nothing.
                if (reportStatus == "0") {
                    NavigationManager.openFixedCodeCollect(this, navBundle)
                } else if (reportStatus == "1") {
                    showShortToast("资质审核中 请耐心等候")
                } else if (reportStatus == "2") {
                    showShortToast("未开通业务")
                } else if (reportStatus == "3") {
                    showShortToast("固码开通失败，请在“商户开通”—“收款码”重新开通")
                }
            }
            com.jiahe.jiafutong.R.id.mCollectSweep -> {
                startLocating()
                // Scanning needs camera and storage read permission. Only when both are granted is
                // the scanner launched with ScanItActivity as capture screen and request code
                // 1001.
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { aBoolean ->
                    if (aBoolean) {
                        val integrator = IntentIntegrator(this)
                        integrator.setOrientationLocked(false)
                        integrator.setCaptureActivity(ScanItActivity::class.java)
                        integrator.setRequestCode(1001)
                        integrator.initiateScan()
                    }
                }
            }
            // Each payment tab follows the same steps: stop the countdown, select its indicator,
            // bold its label, set tradeTpye, blank the code with the prompt shown, then ask for
            // channel status so a new code is requested for that type.
            com.jiahe.jiafutong.R.id.mUnionCollect -> {
                startLocating()
                CountTimeUtils.cancelTimer()
                mUnionCollectSeclect.isSelected = true
                mZFBCollectSeclect.isSelected = false
                mWXCollectSeclect.isSelected = false
                tv_yun.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_ali.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_wx.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mMerchantCertification.visibility = View.GONE
                tradeTpye = "UNION_PAY_CODE"
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
                mFailurePrompt.visibility = View.VISIBLE
                presenter?.queryChannelStatus()
            }
            com.jiahe.jiafutong.R.id.mZFBCollect -> {
                startLocating()
                CountTimeUtils.cancelTimer()
                mUnionCollectSeclect.isSelected = false
                mZFBCollectSeclect.isSelected = true
                mWXCollectSeclect.isSelected = false
                tv_yun.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_ali.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_wx.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mMerchantCertification.visibility = View.GONE
                tradeTpye = "ALI_PAY_CODE"
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
                mFailurePrompt.visibility = View.VISIBLE
                presenter?.queryChannelStatus()
            }
            com.jiahe.jiafutong.R.id.mWXCollect -> {
                startLocating()
                CountTimeUtils.cancelTimer()
                mUnionCollectSeclect.isSelected = false
                mZFBCollectSeclect.isSelected = false
                mWXCollectSeclect.isSelected = true
                tv_yun.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_ali.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_wx.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Only the WeChat tab shows the certification button and fetches the real-name
                // auth URL that the button passes on.
                mMerchantCertification.visibility = View.VISIBLE
                tradeTpye = "WEIXIN_PAY_CODE"
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
                mFailurePrompt.visibility = View.VISIBLE
                presenter?.queryChannelStatus()
                presenter?.queryWechatRealAuth()
            }
            // Tapping the failure prompt retries: the countdown stops and channel status is
            // queried again with the current trade type.
            com.jiahe.jiafutong.R.id.mFailurePrompt -> {
                startLocating()
                CountTimeUtils.cancelTimer()
                presenter?.queryChannelStatus()
            }
            com.jiahe.jiafutong.R.id.mMerchantCertification -> {
                startLocating()
                // wechatAuthUrl stays "" until showWechatRealAuth answers the queryWechatRealAuth
                // call made when the WeChat tab is tapped.
                navBundle?.putString("WechatRealAuthUrl", wechatAuthUrl)
                NavigationManager.openCustoMerchCertificat(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mOpenSwitch -> {//语音播报开关
                // Re-reads the stored flag rather than trusting switchOpen, since onTopClick may
                // have changed it. Speech off opens type "2" to offer turning it on; speech on
                // opens type "3".
                switchOpen = SPUtils.getBoolean(SPUtils.getCloseSpeechTtsKey()) ?: false
                if (switchOpen) {
                    switchFlag = "2"
                    ChoiceDialog.showCollect(this, "2", this)
                } else {
                    switchFlag = "3"
                    ChoiceDialog.showCollect(this, "3", this)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers only the request-code-1 fallback from initView, and checks just the first
        // result, which is coarse location.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocating()
        }
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.collectAmountSet) {
            // Sets a new amount: the amount row shows the formatted value, mSetting becomes a grey
            // clear-amount button, and channel status is queried so a code for that amount is
            // fetched.
            collectAmount = (event as CollectAmountEvent).collectAmount
            ll_amount.visibility = View.VISIBLE
            llHint.visibility = View.GONE
            mAmount.text = "¥" + BigDecimalUtils.formatAmount(collectAmount)
            mSetting.text = "清除金额"
            amountFlag = true
            mSetting.setTextColor(Color.parseColor("#909299"))
            CountTimeUtils.cancelTimer()
            startLocating()
            presenter?.queryChannelStatus()
        } else if (event.code == Constants.EventBusCode.countdownTick) {
            // The cast relies on code 1000004 only ever arriving as a TimeTaskEvent. An instance of
            // this type replaces the one passed to the timer.
            val received = event as TimeTaskEvent
            if ("get_payment_code" == received.type) {
                timeTask = received
                // A zero count means the code's time is up, so a new status query is made. Above
                // zero, and only while a trade number exists, even counts poll the result: 58
                // polls and 57 does not.
                if (timeTask!!.count.toInt() == 0) {
                    mCount = 0
                    CountTimeUtils.cancelTimer()
                    startLocating()
                    presenter?.queryChannelStatus()
                } else if ("" != tradeNum) {
                    mCount = timeTask!!.count.toInt()
                    if (mCount % 2 == 0) {
                        presenter?.queryTradeResult()
                    }
                }
            }
        } else if (event.code == Constants.EventBusCode.eventCode1000026) {
            // This event code restarts the cycle the same way: stop the countdown and query
            // channel status.
            CountTimeUtils.cancelTimer()
            presenter?.queryChannelStatus()
        }
    }

    override fun onConfirm() {}
    override fun showPayInfo(it: PayInfoResponse.PayInfo) {
        // Takes reportStatus from the first fee entry whose channelBusCode is "80060040" and stops
        // there. With no match or a null list, reportStatus keeps its old value.
        if (it.onlineOfficeBusFeeInfos != null) {
            for (i in 0 until it.onlineOfficeBusFeeInfos.size) {
                if (it.onlineOfficeBusFeeInfos[i].channelBusCode == "80060040") {
                    reportStatus = it.onlineOfficeBusFeeInfos[i].reportStatus
                    return
                }
            }
        }
    }

    override fun showJumpInfo(it: QueryJumpInfoResponse.QueryJumpInfo) {
        // An empty list leaves jumpinfoList unchanged, so the right icon keeps using the single
        // dialog.
        if (it.jumpInfoList.size > 0) {
            jumpinfoList = it.jumpInfoList
        }
    }

    override fun showJumpInfoError(msg: String?) {}

    override fun showMerchantChannelList(it: MerchantChannelListResponse.MerchantChannelListInfo) {
        val settBankName = it.settBankName
        val settBankNbr = it.settBankNbr
        // Every entry whose channelCode equals busCode leads to the detail screen, with the settle
        // card, item and merType in navBundle.
        for (i in 0 until it.channelList.size) {
            if (it.channelList[i].channelCode == busCode) {
                val merchantChannelItemInfo = it.channelList[i]
                var settleCard = ""
                // The settle card label is the bank name plus the last four digits in brackets:
                // name "Bank" and number "6222001234" give "Bank(1234)". An empty or null number
                // leaves it empty.
                if (settBankNbr?.length ?: 0 > 0) {
                    settleCard = settBankName + "(" +
                            settBankNbr!!.substring(settBankNbr.length - 4, settBankNbr.length) +
                            ")"
                }
                navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", settleCard)
                navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", merchantChannelItemInfo)
                navBundle?.putString("MER_TYPE", it.merType)
                NavigationManager.openPayManageDetail(this, navBundle)
            }
        }
    }

    override fun showPaySignUp(it: PaySignUpResponse.PaySignUpInfoItem) {
        LogUtils.debug("收款码相关接口:", it.toString())
        // "0" goes on to submitPayment, "1" and "3" only inform, and "2" sends the user to
        // merchant access after 2000 ms. "5" retries with trade type REPORT_CODE, and "6" opens
        // the signing web page with it.url.
        when (it.reportStatus) {
            "0" -> {//报备成功
                presenter?.submitPayment()
            }
            "1" -> showShortToast("业务审核中……")
            "2" -> {//业务未开通
                showShortToast("商户未报备，请先开通业务")
                // The delay gives the toast time to show before leaving. The runnable runs on the
                // main thread's looper even if the user has left the screen by then.
                Handler().postDelayed(
                        Runnable {
                            navBundle?.putBoolean("COLLECT", true)
                            navBundle?.putString("BUS_CODE", "80060040")
                            NavigationManager.openMerchantAccess(this@CollectActivity, navBundle)
                        }, 2000L
                )
            }
            "3" -> {
                val bitmap = QRCodeUtil.createQRCode("")
                mIV.setImageBitmap(bitmap)
                mFailurePrompt.visibility = View.VISIBLE
                showShortToast(it.msg)
            }
            "5" -> {
                CountTimeUtils.cancelTimer()
                tradeTpye = "REPORT_CODE"
                presenter?.queryChannelStatus()
            }
            "6" -> {//商户签约
                // Unlike the other navigation paths, this writes into argsBundle rather than
                // navBundle before opening the web view.
                argsBundle?.putString("View_Source", "change")
                argsBundle?.putString("BUSINESS_TYPE_CODE", "COLLECT")
                argsBundle?.putString("web_title", "签约")
                argsBundle?.putString("web_url", it.url)
                NavigationManager.openWebView(this, argsBundle)
            }
        }
    }
}
