/*
 * Runs the SMS-code step of a payment. It reads the order code, pay type, member code, source and
 * amount from the launch bundle, asks its presenter to send a code, and submits the entered code
 * for confirmation. The source string (TELLER, ORDER or SCORE) chooses the labels, the send
 * request, the confirm request and which earlier screens are closed on success or back press.
 * After a code request succeeds, a 60-second countdown is started with the shared TimeTaskEvent,
 * and bus events of type pwd_reset_type then drive the send button. Whatever the code input views
 * report is kept in smsCode and read only when the confirm button is pressed.
 */
package com.zaldadex.jiafutong.view.sms.activity

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayConfirmResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.home.activity.header.hysj.HysjActivity
import com.zaldadex.jiafutong.view.home.activity.header.spcg.SpcgActivity
import com.zaldadex.jiafutong.view.home.activity.tellerConsole.TellerConsoleActivity
import com.zaldadex.jiafutong.view.order.activity.order.OrderActivity
import com.zaldadex.jiafutong.view.score.activity.cashier.CashierDeskActivity
import com.zaldadex.jiafutong.view.score.activity.detail.ProductsDetailActivity
import com.zaldadex.jiafutong.view.score.activity.order.ScoreOrderActivity
import com.jyn.vcview.VerificationCodeView
import com.wynsbin.vciv.VerificationCodeInputView
import kotlinx.android.synthetic.main.sms_activity_sms.*

class SmsCodeActivity : BaseActivity<SmsCodeContract.View, SmsCodePresenter>(), SmsCodeContract.View, VerificationCodeView.OnCodeFinishListener, VerificationCodeInputView.OnInputListener {

    // Last value reported by any of the code-input callbacks. Null or partial input is still
    // passed to the presenter, which rejects it with a toast.
    private var smsCode: String? = ""
    private var countTimeUtils: CountTimeUtils? = null
    // Assigned in initWindow and later replaced by each matching received event. Later code uses
    // it with !!, so initWindow must run before a countdown starts.
    private var timeTaskEvent: TimeTaskEvent? = null

    // 订单号
    private var orderCode: String? = ""

    // 支付方式
    private var payType: String? =""

    // (小二台使用) 会员编号
    private var mbrCode: String? = ""

    // 来源 分为TELLER(小二台) ORDER(聚合收银台) SCORE(积分商城)
    private var source: String? = ""

    // Shown as points for SCORE and as a yuan amount otherwise. A null value prints as the text
    // null inside the string template.
    private var amount: String? = null
    // Mobile number from the saved user info. It may be null, and it is masked before display.
    private var phone: String? = null


    override fun createPresenter(): SmsCodePresenter? {
        return SmsCodePresenter()
    }

    override fun initWindow() {
        super.initWindow()
        // A missing bundle or key leaves the field null. A null source matches none of the source
        // branches in this class.
        orderCode = argsBundle?.getString("Teller_OR_Order_ORDER_CODE")
        payType = argsBundle?.getString("Teller_OR_Order_PAY_CODE")
        mbrCode = argsBundle?.getString("Teller_OR_Order_MBR_CODE")
        source = argsBundle?.getString("Teller_OR_Order_SOURCE")
        amount = argsBundle?.getString("Teller_OR_Order_AMOUNT")
        timeTaskEvent = TimeTaskEvent()
        // The same type string is matched in onEventReceived and cancelled in onDestroy, so all
        // three must stay equal.
        timeTaskEvent?.type = "pwd_reset_type"
        countTimeUtils = CountTimeUtils()
        phone = SPUtils.getUserInfo()?.mobile

    }


    override fun initView() {
        super.initView()
        // Only SCORE gets the points wording. TELLER, ORDER and null all take the else branch.
        when (source)  {
            "SCORE" -> {
                tv1.text = "积分支付"
                mConfirm.text = "确认兑换"
                mAmountTV.text = "$amount  积分"
            }

            else -> {
                tv1.text = "账户支付"
                mConfirm.text = "确认支付"
                mAmountTV.text = "¥ $amount"
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        mClose.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mVCI.setOnInputListener(this)
    }

    override fun getLayoutId(): Int = R.layout.sms_activity_sms
    override fun needsEventBus(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        val received = event as TimeTaskEvent
        // Events of other types are ignored after the cast.
        if (received.type == "pwd_reset_type") {
            timeTaskEvent = received
            val count = timeTaskEvent!!.count.toInt()
            // The send button is disabled on tap and stays disabled for the whole countdown. A
            // count of zero enables it again, as does a failed code request.
            if (count == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = (timeTaskEvent!!.count).toString() + "s"
                // For 12345678901 the regex keeps the first three and last four digits, giving
                // 123****8901. A blank or null phone shows nothing.
                mPhone.text = if (phone.isNullOrBlank()) {
                    ""
                } else {
                    "验证码已发送至: " + phone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
                }
            }
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {

            R.id.mClose -> finish()

            R.id.mSend -> {
                mSend.isEnabled = false
                // ORDER and SCORE share the order request. Any other source sends nothing and
                // leaves the button enabled.
                when (source) {
                    "TELLER" -> presenter?.requestSmsForTeller() // 请求小二台数据

                    "ORDER","SCORE" -> presenter?.requestSmsForOrder() // 请求订单接口

                    else -> mSend.isEnabled = true
                }
            }

            // smsCode is validated by the presenter, not here, and the confirm request it sends
            // also depends on source.
            R.id.mConfirm -> presenter?.verifySmsCode(smsCode)
        }
    }

    // 小二台支付成功
    override fun showTellerPaySuccess() {
        // The result screen opens first, then the teller-flow screens under it are closed. A null
        // navBundle skips the puts because of the safe calls.
        navBundle?.putString("PAY_TITLE","支付结果")
        navBundle?.putString("PAY_RESULT","支付成功")
        navBundle?.putString("PAY_STATUS","1")
        NavigationManager.openPayResult(this, navBundle)// 跳转至收银结果
        AppManager.finishActivity(HysjActivity::class.java)
        AppManager.finishActivity(TellerConsoleActivity::class.java)
        finish()
    }

    // 聚合支付成功
    override fun showOrderPaySuccess() {
        // Sets the same result extras as the teller case, but also closes OrderActivity and
        // SpcgActivity along with TellerConsoleActivity.
        navBundle?.putString("PAY_TITLE","支付结果")
        navBundle?.putString("PAY_RESULT","支付成功")
        navBundle?.putString("PAY_STATUS","1")
        NavigationManager.openPayResult(this, navBundle)// 跳转至收银结果
        AppManager.finishActivity(OrderActivity::class.java)
        AppManager.finishActivity(SpcgActivity::class.java)
        AppManager.finishActivity(TellerConsoleActivity::class.java)
        finish()
    }

    // 积分支付成功
    override fun showScorePaySuccess(info: ScorePayConfirmResponse.MemPayConfirmInfo) {
        // info is not read. navBundle is forwarded as it is, with no result extras added here.
        NavigationManager.openExchangeResult(this, navBundle)
        AppManager.finishActivity(CashierDeskActivity::class.java)
        AppManager.finishActivity(ScoreOrderActivity::class.java)
        AppManager.finishActivity(ProductsDetailActivity::class.java)
        finish()
    }

    // All four input callbacks overwrite smsCode, so whichever fired last decides what confirm
    // submits.
    override fun onComplete(code: String?) {
        smsCode = code
    }

    override fun onInput(code: String?) {
        smsCode = code
    }

    override fun onTextChange(view: View?, content: String?) {
        smsCode = content
    }

    override fun onComplete(view: View?, content: String?) {
        smsCode = content
    }

    override fun getPayType(): String? {
        return payType
    }

    override fun getMbrCode(): String? {
        return mbrCode
    }

    // 会员支付成功
    override fun onMemOrderPaid(info: MemOrderPayResponse.MemOrderPayInfo) {
        // Reached only when the teller code request returns 0000. It starts the 60-second
        // countdown that keeps mSend disabled, and the toast shows the server message.
        countTimeUtils?.startCountDown(60,timeTaskEvent!!,null)
        showToast(info.msg)
    }

    // 会员支付失败
    override fun showMemOrderPayError(msg: String?) {
        // Re-enables send, which onMultiClick disabled before the request, so the user can retry
        // without waiting.
        mSend.isEnabled = true
        showToast(msg)
    }

    // 验证码验证失败
    override fun onVerifyCodeError(msg: String?) {
        showToast(msg)
        // Clears the input view so a new code can be typed.
        mVCI.clearCode()
    }

    // 支付宝支付失败
    override fun showAliPayError(msg: String?) {
        mSend.isEnabled = true
        showToast(msg)
    }

    override fun getSource(): String? {
        return source;
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    // 支付成功
    override fun showAliPaySuccess(info: AliPayResponse.AliPayInfo) {
        // Starts the same countdown as onMemOrderPaid, here for a 0000 AliPayResponse.
        countTimeUtils?.startCountDown(60,timeTaskEvent!!,null)
        showToast(info.msg)
    }

    // 积分支付失败
    override fun showScorePayError(msg: String?) {
        // Unlike the other error handlers, this leaves mSend and the input view unchanged.
        showToast(msg)
    }

    // 按来源关闭支付流程中的页面
    override fun onBackPressed() {
        // finish() runs before the earlier flow screens are closed. super is not called, so a
        // source outside these three leaves the screen open.
        when (source) {
            "TELLER" -> {
                finish()
                AppManager.finishActivity(HysjActivity::class.java)
                AppManager.finishActivity(TellerConsoleActivity::class.java)
            }
            "ORDER" -> {
                finish()
                AppManager.finishActivity(OrderActivity::class.java)
                AppManager.finishActivity(SpcgActivity::class.java)
                AppManager.finishActivity(TellerConsoleActivity::class.java)
            }
            "SCORE" -> {
                finish()
                AppManager.finishActivity(CashierDeskActivity::class.java)
                AppManager.finishActivity(ScoreOrderActivity::class.java)
                AppManager.finishActivity(ProductsDetailActivity::class.java)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by type name rather than through countTimeUtils, matching the type set in
        // initWindow.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }
}
