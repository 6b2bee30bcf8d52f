/*
 * Runs a phone-based POS payment screen: it collects an amount and an optional coupon, gets the
 * device location, and passes an order built by the presenter to JPosPayUtils. initView starts
 * location and asks the presenter for channel explanation and data, and the presenter's results
 * arrive through the MobilePosContract.View methods. startOnlinePayment fills a TradeInfo from the
 * order plus the stored coordinates and auth status. It passes this activity as the
 * IUnionCallBack, so onSuccess or onError opens the result screen. Coupon state (selectedCoupon,
 * uid) is shared between the chooser dialog, the amount watcher and the presenter.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChooseRedDialog
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RedListUtil
import com.zaldadex.jiafutong.utils.TimeUtile
import com.zaldadex.jiafutong.widgets.MoneyEditText
import com.pos.wallet.JPosPayUtils
import com.pos.wallet.listener.IUnionCallBack
import com.pos.wallet.module.TradeInfo
import com.ta.utdid2.device.UTDevice

import per.goweii.actionbarex.common.ActionBarCommon

class MobilePosActivity: BackBaseActivity<MobilePosContract.View, MobilePosPresenter>()
    , MobilePosContract.View, IUnionCallBack, AMapLocationUtils.AMapLocalListener, ChooseRedDialog.ChooseRedListener {

    override fun getLayoutId(): Int = R.layout.payment_activity_mobile_pos

    /**
     * Set in initWindow and released in onDestroy; while it is null, the safe call skips pay.
     */
    private var payUtils: JPosPayUtils? = null

    /**
     * The coupon currently applied; null means none, and the amount watcher clears it when the
     * amount falls below its threshold.
     */
    private var selectedCoupon: TradeOrderCpnResponse.TradeOrderCpnItem? = null
    /**
     * Created while the activity is constructed, so delayed result navigation runs on that
     * thread's looper.
     */
    val handler = Handler()

    /**
     * Kept as strings for TradeInfo's "longitude,latitude" field; they stay empty until a location
     * fix arrives.
     */
    private var longitude = ""
    private var latitude = ""
    /**
     * Overwritten in initView from the AUTH_STATUS argument and mapped to a merchant type in
     * startOnlinePayment.
     */
    private var authStatus = "2"

    /**
     * Set by showChannelExplain and passed on when the bank limit text is tapped.
     */
    private var bankImgUrl = ""

    /**
     * Replaced on each showCouponList call; the chooser filters it by the current amount before
     * showing it.
     */
    private var couponList = ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem>()

    /**
     * Read by the presenter through the contract; set only when an order is handed over for
     * payment.
     */
    override var tradeNum = ""
        private set

    /**
     * uid of the selected coupon for the presenter; reset to empty when the coupon no longer
     * applies.
     */
    override var uid: String = ""
        private set

    @SuppressLint("ResourceAsColor")
    private fun setupBankLimitButton(){
        val actionBar = findViewById<ActionBarCommon>(R.id.mABC)
        actionBar.rightTextView.text = "银行限额"
        actionBar.rightTextView.setTextColor(resources.getColor(R.color.handling_fee_font_color))

        actionBar.rightTextView.setOnClickListener {
            // bankImgUrl is read at tap time, so the latest value is passed.
            navBundle?.putString("BANK_IMG_URL", bankImgUrl)
            NavigationManager.openPayExplanationImage(this, navBundle)
        }
    }

    /**
     * Receives the coupon picked in ChooseRedDialog, stores it for submission and shows its card.
     */
    override fun onRedSelected(tradeOrderCpnItem: TradeOrderCpnResponse.TradeOrderCpnItem) {
        uid = tradeOrderCpnItem.uid
        selectedCoupon = tradeOrderCpnItem

        findViewById<FrameLayout>(R.id.flRed).visibility = View.VISIBLE

        selectedCoupon?.let {
            findViewById<TextView>(R.id.tvRedContent).text = it.cpnName
            findViewById<TextView>(R.id.mTvData).text =
                "有效期 " + TimeUtile.formatTime(it.endDate.toLong(), "yyyy-MM-dd")
            // Drops ".00", so "10.00" shows as "10", while "10.50" is left unchanged.
            findViewById<TextView>(R.id.mTvAmount).text = it.cpnAmt.replace(".00", "")
            findViewById<TextView>(R.id.mTvCondition).text =
                "满" + it.reachAmt.replace(".00", "") + "可使用"
            findViewById<TextView>(R.id.mTvUseType).text = "适用范围：" + it.channelCode
        }
    }

    /**
     * Raw text of the amount field, which may be empty; callers check it before parsing.
     */
    override val amountInput: String
        get() = findViewById<MoneyEditText>(R.id.mAmount).text.toString()

    override fun showMerchantChannelError(msg: String?) {
        showToast(msg)
    }

    override fun showChannelExplainError(msg: String?) {
        showToast(msg)
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        showToast(errorInfo)
    }

    override fun showChannelExplain(it: ChannelExplainResponse.ChannelExplainResponseInfo) {
        // Each image is applied only when its URL is present, so a blank value leaves the earlier
        // state in place.
        if (!it.imgUrl.isNullOrBlank()) {
            val imgUrl = it.imgUrl.toString()
            GlideUtils.loadFitCenter(this, imgUrl, findViewById<ImageView>(R.id.mPayPreocessingIV))
        }
        if (!it.bankImgUrl.isNullOrBlank()) {
            bankImgUrl = it.bankImgUrl.toString()
            setupBankLimitButton()
        }

    }

    override fun createPresenter(): MobilePosPresenter = MobilePosPresenter()

    /**
     * Converts the presenter's order into a TradeInfo and starts the SDK payment; the result comes
     * back through onSuccess or onError.
     */
    override fun startOnlinePayment(it: OnLinePosResponse.OnLinePosInfo) {
        tradeNum = it.tradeNum
        val info = TradeInfo()
        info.chMerCode = it.channelMerchantNo //渠道商户号
        info.orderCode = it.tradeNum  //订单号
        info.orderTime = it.createTime //订单时间
        info.tranAmount = it.amount //交易金额
        info.callBackUrl = it.notifyUrl
        info.orgCode = it.channelCode //渠道编码
        val deviceSN = PhoneUtils.getDeviceId(this)
        // 取不到设备号时改用 UTDID
        info.deviceSN = if (PhoneUtils.getDeviceId(this).isNullOrEmpty()) UTDevice.getUtdid(this) else deviceSN
        info.deviceIP = PhoneUtils.getIpAddress()
        // With longitude 121.5 and latitude 31.2 this is "121.5,31.2"; before any fix it is just
        // ",".
        info.deviceLocation = "$longitude,$latitude"
        info.verCode = "1" // 程序版本号
        info.busCode = it.channelBusinessNo
        info.busRuleCode = it.onlineRouteCode //路由规则
        info.deviceType = "1" //设备类型
        // Maps authStatus "2"→"1", "3"→"2" and "4"→"3"; anything else, including "null" from a
        // missing argument, falls back to "1".
        info.merType = if (authStatus == "2") {
            "1"
        } else if (authStatus == "3") {
            "2"
        } else if (authStatus == "4") {
            "3"
        } else {
            "1"
        }

        // tradeNum is stored above, before this SDK call.
        payUtils?.pay(info, this) //调用支付
    }

    override fun onLocationChanged(longitude: Double, latitude: Double) {
        this.latitude = latitude.toString()
        this.longitude = longitude.toString()
    }

    /**
     * Shows the coupon row only when the list has entries.
     */
    override fun showCouponList(it: TradeOrderCpnResponse.TradeOrderCpnInfo) {
        if (it.resultList.isNotEmpty()) {
            findViewById<View>(R.id.redLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.redLayout).visibility = View.GONE
        }
        couponList = it.resultList as ArrayList<TradeOrderCpnResponse.TradeOrderCpnItem>
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("手机POS")
        // toString turns a missing argument into "null", which the merType mapping treats as the
        // default.
        authStatus = argsBundle?.getString("AUTH_STATUS").toString()

        // Runtime permission checks start at API 23; on older versions no location request is
        // started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 matches the check in onRequestPermissionsResult, which starts
                // location after a grant.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else {
                try {
                    AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                        override fun onLocationError(errorCode: Int, errorInfo: String?) {
                            hideLoading()
                            showToast(errorInfo)
                        }

                        override fun onLocationChanged(longitude: Double, latitude: Double) {
                            this@MobilePosActivity.latitude = latitude.toString()
                            this@MobilePosActivity.longitude = longitude.toString()
                        }

                    }).startLocation()
                } catch (e: Exception) {
                    // If starting location throws, the permissions are requested again and
                    // location starts after a grant.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
        }

        // Passes false for the contract's showLoading flag, whereas the fee request on tap passes
        // true.
        presenter?.requestChannelExplain(false)
        presenter?.loadData()

    }

    override fun initListeners() {
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.mPayPreocessingFees).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRed).setOnClickListener(this)

        findViewById<MoneyEditText>(R.id.mAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Checks the applied coupon again on each edit; text that does not parse as a
                // number leaves it as it is.
                if (selectedCoupon != null && !TextUtils.isEmpty(s)) {
                    val currentAmount = s.toString().toDoubleOrNull() ?: return
                    // With a threshold of "100.00" and an amount of 50, the coupon is dropped and
                    // its card is hidden; an amount of 100 or more keeps it.
                    if (!(currentAmount >= selectedCoupon!!.reachAmt.toDouble())) {
                        // 不满足就移除
                        selectedCoupon = null
                        uid = ""
                        findViewById<FrameLayout>(R.id.flRed).visibility = View.GONE;
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun initWindow() {
        super.initWindow()
        // payUtils is bound to this activity here and unbound in onDestroy.
        payUtils = JPosPayUtils.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding and nulling payUtils means a later pay call is skipped by the safe call.
        payUtils?.let {
            payUtils?.unbindDevice()
            payUtils = null
        }
    }

    override fun onError(code: String?, result: String?) {
        // Moves the SDK callback onto the main thread, then waits 500 ms before navigating; status
        // "1" marks the error path and result carries the SDK text.
        runOnUiThread {
            handler.postDelayed({
                navBundle?.putString("MOBILE_POS_TRADE_RESULT", result)
                navBundle?.putString("MOBILE_POS_TRADE_STATUS", "1")

                NavigationManager.openMobilePosResult(this, navBundle)
            }, 500)
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mPayPreocessingFees -> {presenter?.requestFeeInfo(true)}
            R.id.mConfirm -> {
                // Only blank input is rejected before submitPayment.
                val amount = amountInput
                if (amount.isBlank()) {
                    showToast("请输入金额！")
                    return
                }
                presenter?.submitPayment()
            }
            R.id.llRed -> {
                val currentAmount = amountInput
                if (!TextUtils.isEmpty(currentAmount)) {
                    // The chooser opens only for a positive amount and lists only the coupons
                    // RedListUtil.filterCoupons keeps for that amount, passing the current uid
                    // along.
                    if (currentAmount.toDouble() > 0) {
                        ChooseRedDialog.show(this,
                            RedListUtil.filterCoupons(couponList, currentAmount.toDouble()), uid, this)
                    } else {
                        showToast("请输入正确交易金额")
                    }
                } else {
                    showToast("请输入交易金额")
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, the coarse location permission, is checked before location
        // starts.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 成功申请到权限的处理
            AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                override fun onLocationError(errorCode: Int, errorInfo: String?) {
                    hideLoading()
                    showToast(errorInfo)
                }

                override fun onLocationChanged(longitude: Double, latitude: Double) {
                    this@MobilePosActivity.latitude = latitude.toString()
                    this@MobilePosActivity.longitude = longitude.toString()
                }

            }).startLocation()
        }
    }

    override fun onSuccess(result: String?) {
        runOnUiThread {
            // Same delayed navigation as onError, but with status "0".
            handler.postDelayed({
                navBundle?.putString("MOBILE_POS_TRADE_RESULT", result)
                navBundle?.putString("MOBILE_POS_TRADE_STATUS", "0")
                NavigationManager.openMobilePosResult(this, navBundle)
            }, 500)
        }
    }

    /**
     * Opens the detail screen for each channel whose code equals the fixed code, passing the
     * settlement card label and the merchant type.
     */
    override fun onMerchantChannelsLoaded(it: MerchantChannelListResponse.MerchantChannelListInfo){
        var settCard = ""

        val settBankName = it.settBankName
        val settBankNbr = it.settBankNbr

        for (i in 0 until it.channelList.size) {
            val item = it.channelList.get(i)
            if (item.channelCode == "80060050") {
                if (settBankNbr!!.isNotEmpty()) {
                    // For bank "Bank" and number "6222001234" the label is "Bank(1234)"; an empty
                    // number leaves the label empty.
                    settCard = "$settBankName(${settBankNbr.substring(settBankNbr.length - 4, settBankNbr.length)})"
                }

                navBundle?.putString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD", settCard)
                navBundle?.putSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO", item)
                navBundle?.putString("MER_TYPE", it.merType)
                NavigationManager.openPayManageDetail(this, navBundle)
            }
        }
    }

    /**
     * Coupon load errors are ignored, so the coupon row keeps its last state.
     */
    override fun showCouponError(msg: String?) {
    }

}
