/*
 * Runs an Alipay quick-pay screen: the user types an amount, may pick a coupon, and confirms; then
 * an Alipay auth sign is requested, authorised and submitted. initView stores the channel code and
 * starts the channel-explain and coupon queries, whose callbacks fill the screen. Confirm calls
 * sendAliPaySign. showAliPaySign runs AuthTask on a worker thread and posts the result to
 * authHandler. authHandler pulls out user_id and calls submitAliQuickPay. showOnlinePaySuccess
 * keeps the trade number and opens a web view. The amount, channel code, coupon uid, trade number
 * and Alipay user id are held in fields and exposed through the view contract's properties.
 */
package com.zaldadex.jiafutong.view.payment.activity.alipay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alipay.sdk.app.AuthTask
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChooseRedDialog
import com.zaldadex.jiafutong.model.data.alipay.AliPaySignJoinResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.order.alipay.AuthResult
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.RedListUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.utils.TimeUtile
import com.zaldadex.jiafutong.widgets.MoneyEditText

import per.goweii.actionbarex.common.ActionBarCommon

/**
 * It implements ChooseRedDialog.ChooseRedListener so that the dialog opened from the coupon entry
 * hands its choice back to onRedSelected.
 */
class AliPayActivity : BackBaseActivity<AliPayContract.View, AliPayPresenter>(), AliPayContract.View, ChooseRedDialog.ChooseRedListener {

    /**
     * This is passed as the second argument of AuthResult. Nothing in this class ever sets it to
     * true.
     */
    private var isAuthCheckEnabled: Boolean = false
    private var isLoading: Boolean = false
    private var selectedCoupon: TradeOrderCpnResponse.TradeOrderCpnItem? = null // 红包实体bean
    private var busCode = "" //商家channelCode 参数
    private var userId: String = "" // 用户ID
    /**
     * This tags the message the auth thread posts. authHandler acts only on this value and ignores
     * any other what.
     */
    private val authMessageWhat = 1 // The authorization message
    private var bankImgUrl = "" //银行限额图片
    /**
     * It stays empty until showOnlinePaySuccess stores the trade number, and tradeNum returns it.
     */
    private var aliTradeNum: String = ""
    private var couponList = arrayListOf<TradeOrderCpnResponse.TradeOrderCpnItem>()// 红包list
    private var orderAmount: String = ""
    private var redPacketUid: String = "" //选中红包的 uid

    @SuppressLint("HandlerLeak")
    private val authHandler: Handler = object : Handler() {

        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            // Any exception here is swallowed: a bad cast, a null map, or a missing user_id making
            // substring fail. userId then keeps its old value and nothing is submitted.
            try {
                when (msg.what) {
                    authMessageWhat -> {
                        @Suppress("UNCHECKED_CAST") val authObj = msg.obj as Map<String, String>?
                        val authResult = AuthResult(authObj!!, isAuthCheckEnabled)

                        // A resultStatus of "6001" ends the handling here, with no user id parsed
                        // and no submit.
                        if (TextUtils.equals(authResult.resultStatus, "6001")) {
                            return
                        }
                        //获取user_id
                        val authResultText = authResult.result
                        // The result is sliced by hand. For "a=1&user_id=123&b=2", userIdPart is
                        // "user_id=123&b=2", the start is 8 and the end is 11, so userId is "123".
                        // If no "&" follows it, the value runs to the end of the result. If
                        // "user_id" is missing, substring throws and the catch below skips the submit.
                        val position = authResultText.indexOf("user_id", 0, true)
                        val userIdPart = authResultText.substring(position)
                        val userIdStart = userIdPart.indexOf("=", 0, false) + 1
                        val userIdEnd = userIdPart.indexOf("&", 0, false).let { if (it < 0) userIdPart.length else it }

                        userId = userIdPart.substring(userIdStart, userIdEnd) ?: ""

                        // The submit comes after userId is assigned, so aliUserId already returns
                        // the parsed value.
                        presenter?.submitAliQuickPay()
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {

            }

        }
    }

    /**
     * The VIEW intent gets one of two fixed URIs, chosen by BuildConfig.DEFAULT_FLAG; a flag other
     * than 0 or 1 leaves its data unset. The method returns true when at least one activity
     * resolves the intent.
     */
    private fun hasAlipayActivity(url: String): Boolean {
        // 判断是否有可处理 oemclient 链接的页面
        val packageManager = packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        when (BuildConfig.DEFAULT_FLAG) {
            0 -> intent.data = Uri.parse("caishilive://oemclient/jftpay")
            1 -> intent.data = Uri.parse("caishilive://oemclient/fuyu")
        }
        val list = packageManager.queryIntentActivities(intent, PackageManager.GET_SIGNATURES)
        return list != null && list.size > 0
    }

    /**
     * When a handler activity exists, the url goes into navBundle as "web_url", the web view
     * opens, and this screen finishes, so going back skips it. Otherwise only a toast is shown.
     */
    private fun openAlipayPage(url: String) {

        if (hasAlipayActivity(url)) {
            navBundle?.putString("web_url", url)
            NavigationManager.openWebView(this, navBundle)
            finish()

        } else {
            showToast("页面不存在")
        }
    }


    @SuppressLint("ResourceAsColor")
    private fun showBankLimitButton() {
        findViewById<ActionBarCommon>(R.id.mABC).rightTextView.setText("银行限额")
        findViewById<ActionBarCommon>(R.id.mABC).rightTextView.setTextColor(resources.getColor(R.color.handling_fee_font_color))
        findViewById<ActionBarCommon>(R.id.mABC).rightTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navBundle?.putString("BANK_IMG_URL", bankImgUrl)
                NavigationManager.openPayExplanationImage(this@AliPayActivity, navBundle)
            }
        })
    }

    /**
     * The uid and the item are both kept. redPacket returns the uid, and the amount watcher checks
     * the item's reachAmt.
     */
    override fun onRedSelected(tradeOrderCpnItem: TradeOrderCpnResponse.TradeOrderCpnItem) {
        redPacketUid = tradeOrderCpnItem.uid
        selectedCoupon = tradeOrderCpnItem
        if (selectedCoupon != null) {
            findViewById<FrameLayout>(R.id.flRed).visibility = View.VISIBLE
            selectedCoupon?.let {
                findViewById<TextView>(R.id.tvRedContent).text = it.cpnName
                findViewById<TextView>(R.id.mTvData).text = "有效期 " + TimeUtile.formatTime(it.endDate.toLong(), "yyyy-MM-dd")
                // Only a literal ".00" is removed, so "10.00" shows as "10" while "10.50" is
                // unchanged.
                findViewById<TextView>(R.id.mTvAmount).text = it.cpnAmt.replace(".00", "")
                findViewById<TextView>(R.id.mTvCondition).text = "满" + it.reachAmt.replace(".00", "") + "可使用"
                findViewById<TextView>(R.id.mTvUseType).text = "适用范围：" + it.channelCode
            }
        }
    }


    override val tradeNum: String? get() {
        return aliTradeNum
    }

    override val orderCode: String get() {
        return orderAmount.toString()
    }

    override fun showMerchantChannelError(msg: String?) {
        showToast(msg)
    }

    override val redPacket: String? get() {
        return redPacketUid
    }

    /**
     * The process image loads only for a non-blank imgUrl. The bank-limit button appears only when
     * bankImgUrl is non-blank, and it is stored first so the button's click has a value.
     */
    override fun showChannelExplain(it: ChannelExplainResponse.ChannelExplainResponseInfo) {
        if (!it.imgUrl.isNullOrBlank()) {
            val imgUrl = it.imgUrl.toString()
            GlideUtils.loadFitCenter(this, imgUrl, findViewById<ImageView>(R.id.mPayPreocessingIV))
        }
        if (!it.bankImgUrl.isNullOrBlank()) {
            bankImgUrl = it.bankImgUrl
            showBankLimitButton()
        }
    }

    override val channelCode: String? get() {
        return busCode
    }

    override val amount: String? get() {
        // This returns the raw field text, which can be empty or not yet formatted.
        return findViewById<MoneyEditText>(R.id.mAmount).text.toString()
    }

    override fun showChannelExplainError(msg: String?) {
        showToast(msg)
    }

    override fun showOnlinePayError(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): AliPayPresenter? {
        return AliPayPresenter()
    }

    /**
     * The trade number is put into argsBundle and also kept in aliTradeNum. openAlipayPage then
     * hands the same value to the web view through navBundle.
     */
    override fun showOnlinePaySuccess(it: OnlineFastPayResponse.OnlinePayInfo) {
        SPUtils.saveString("isToAliPay", "0")
        aliTradeNum = it.aliTradeNum
        argsBundle?.putString("BUSINESS_TYPE_CODE", "ALIPAY")
        argsBundle?.putString("web_url", it.aliTradeNum)
        openAlipayPage(it.aliTradeNum)
    }

    override val aliUserId: String? get() {
        return userId
    }

    /**
     * The coupon entry is shown only when the list is non-empty. couponList is replaced each time,
     * and it is what the coupon dialog filters.
     */
    override fun showTradeOrderCpn(it: TradeOrderCpnResponse.TradeOrderCpnInfo) {
        if (!it.resultList.isEmpty()) {
            findViewById<View>(R.id.redLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.redLayout).visibility = View.GONE
        }
        couponList = it.resultList as ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem>
    }

    /**
     * busCode falls back to "80060070" when BUS_CODE is absent. It is assigned before the two
     * queries start, so channelCode already returns it.
     */
    override fun initView() {
        super.initView()

        setActionBarTitle(argsBundle?.getString("HOME_TITLE"))
        busCode = argsBundle?.getString("BUS_CODE") ?: "80060070"
        presenter?.queryChannelExplain(false)
        presenter?.queryTradeOrderCpn()
    }

    /**
     * The three views use this activity as their click listener, and their ids are handled in
     * onMultiClick.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.mPayPreocessingFees).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRed).setOnClickListener(this)

        findViewById<MoneyEditText>(R.id.mAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // If the amount drops below the selected coupon's reachAmt, the coupon is cleared
                // and redPacketUid is emptied so getRedPacket sends no coupon. An amount equal to
                // reachAmt keeps it.
                if (selectedCoupon != null && !TextUtils.isEmpty(s)) {
                    // Text that does not parse as a number leaves the coupon untouched.
                    val price = s.toString().toDoubleOrNull() ?: return
                    if (price >= selectedCoupon!!.reachAmt.toDouble()) {

                    } else {
                        selectedCoupon = null
                        redPacketUid = ""
                        findViewById<FrameLayout>(R.id.flRed).visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun getLayoutId(): Int {
        return R.layout.aggregate_ali_pay_activity
    }

    /**
     * Status "2" shows a failure result and "0" a success result, and both finish this screen. Any
     * other status does nothing. On success with amount "12.5", bank "X" and card "1234", the
     * result page gets "￥12.5" and "X(1234)".
     */
    override fun showScanCodePayResult(it: ScanCodePayResultQuery.ScanCodePayResultQueryInfo) {
        when (it!!.tranStatus) {
            //交易失败
            "2" -> {

                navBundle?.putString("PAY_TITLE", "支付宝")
                navBundle?.putString("PAY_RESULT", "支付失败")
                NavigationManager.openPayResult(this, navBundle)
                // 交易失败，返回支付结果页面
                finish()
            }
            //交易成功
            "0" -> {
                // 这里返回支付结果界面，跳转成功页面
                navBundle?.putString("PAY_TITLE", "支付宝")
                navBundle?.putString("PAY_RESULT", "支付成功")
                navBundle?.putString("PAY_AMOUNT", "￥" + it.amount)
                navBundle?.putString("PAY_MERCHANT_NAME", it.merchantName)
                navBundle?.putString("PAY_BANK_NAME", it.bankName + "(" + it.cardNo + ")")

                NavigationManager.openPayResult(this, navBundle)

                finish()
            }
        }
    }

    override fun showScanCodePayError(msg: String?) {

    }

    override fun showTradeOrderCpnError(msg: String?) {

    }

    /**
     * authV2 blocks until Alipay answers, so it runs on a new thread. Its result map reaches the
     * main thread only through authHandler as an authMessageWhat message.
     */
    override fun showAliPaySign(it: AliPaySignJoinResponse.AliPayInfo) {
        val urlMessage = it.urlMessage
        val runnable = Runnable {
            val authResult: Map<String, String> = AuthTask(this@AliPayActivity).authV2(urlMessage, true)
            val msg = Message()
            msg.what = authMessageWhat
            msg.obj = authResult
            authHandler.sendMessage(msg)
        }

        // 在子线程中调用授权
        val authThread = Thread(runnable)
        authThread.start()
    }

    override fun showAliPaySignError(msg: String?) {

    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
//           选择红包
            R.id.llRed -> {
                // An empty amount and an amount of 0 or below each stop with their own toast
                // before the dialog opens.
                var amount = this.amount
                if (!TextUtils.isEmpty(amount)) {
                    // 校验金额
                    if (amount!!.toDouble() > 0) {
                        // The dialog lists only the coupons RedListUtil keeps for this amount, and
                        // redPacketUid marks the coupon that is already chosen.
                        ChooseRedDialog.show(this, RedListUtil.filterCoupons(couponList, amount.toDouble()), redPacketUid, this)

                    } else {
                        showToast("请输入正确交易金额")
                    }
                } else {
                    showToast("请输入交易金额")
                }
            }
            // 费率说明
            R.id.mPayPreocessingFees -> {
                // showMerchantChannelList handles the reply to this query.
                presenter?.queryMerchantChannelList(true)
            }

            // 确定
            R.id.mConfirm -> {

                val amount = this.amount
                // The limit check runs on the raw text before it is reformatted, and failing it
                // stops the confirm.
                if (!StringUtils.isAmountValid(amount, 5)) {
                    showToast("金额超出限制")
                    return
                }

                if (amount.isNullOrBlank()) {
                    // A blank amount is written back as the formatted zero, which the check below
                    // then rejects.
                    findViewById<MoneyEditText>(R.id.mAmount).setText(BigDecimalUtils.formatAmount("0"))
                } else {
                    findViewById<MoneyEditText>(R.id.mAmount).setText(BigDecimalUtils.formatAmount(amount))
                }
                // The re-read field text must parse to a non-zero number. Only then does
                // sendAliPaySign start the sign, authorise and submit chain.
                if (findViewById<MoneyEditText>(R.id.mAmount).text.toString().toDouble() == 0.0) {
                    showToast("请输入正确交易金额")
                    return
                }

                presenter?.sendAliPaySign()
            }
            else -> {
            }
        }
    }

    /**
     * Only a channel whose code equals busCode opens the detail page.
     */
    override fun showMerchantChannelList(it: MerchantChannelListResponse.MerchantChannelListInfo) {
        val settBankName = it.settBankName
        val settBankNbr = it.settBankNbr
        for (i in 0..it.channelList.size - 1) {
            if (it.channelList[i].channelCode == busCode) {
                val channelListBean = it.channelList[i]
                var settleCard = ""
                if (!settBankNbr.isNullOrEmpty()) {
                    // The settle card shows the bank name and the last four digits of the number.
                    // For name "B" and number "6222001234" it reads "B(1234)", and an empty number
                    // leaves it "".
                    settleCard = settBankName + "(" + settBankNbr.substring(settBankNbr.length - 4, settBankNbr.length) + ")"
                }
                navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", settleCard)
                navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", channelListBean)
                NavigationManager.openPayManageDetail(this, navBundle)
            }
        }
    }

}
