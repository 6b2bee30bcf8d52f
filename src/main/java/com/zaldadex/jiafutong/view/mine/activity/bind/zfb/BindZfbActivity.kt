/*
 * Screen that binds an Alipay account. initWindow prepares a countdown tagged "pwd_reset_type" and
 * reads where the cash flow came from. initListeners wires the buttons and asks the presenter for
 * office info, whose mobile number receives the SMS code. Clicking send disables the button until
 * the presenter answers; on success a 60-count countdown starts and its ticks arrive through the
 * event bus to relabel the button. A successful bind shows a dialog whose confirm button posts a
 * refresh event and closes the screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.zfb

import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BindAliPayResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_bind_zfb.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 绑定支付宝
 * */
class BindZfbActivity : BackBaseActivity<BindZfbContract.View, BindZfbPresenter>(),
    BindZfbContract.View {

    /**
     * Created in initWindow and started only in showCodeSent.
     */
    private var countTimer: CountTimeUtils? = null
    /**
     * Serves as the template passed to the countdown. Each tick received in onEventReceived
     * replaces it.
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * Taken from the "CASH_COME_SOURCE" extra. "CASH" selects the cashRefresh code, and any other
     * value, including null, selects cashAccountRefresh.
     */
    private var cashComeSource: String? = null

    override fun createPresenter() = BindZfbPresenter()

    override fun getLayoutId() = R.layout.mine_activity_bind_zfb

    /**
     * Must stay true, or the countdown ticks never reach onEventReceived.
     */
    override fun needsEventBus() = true

    /**
     * Starts empty and is overwritten by onOfficeInfoLoaded. sendCode reads it at click time, so a
     * send made before the office info arrives uses whatever value it holds then.
     */
    override var mobile: String? = ""
        get() = field

    override fun onOfficeInfoLoaded(it: OfficeInfoResponse.OfficeInfo) {
        mobile = it.mobile
    }

    /**
     * Read live from the input field on each access, so validation always sees the current text;
     * an unfilled field gives an empty string.
     */
    override val name: String?
        get() = mName.text.toString()

    override val account: String?
        get() = mAccount.text.toString()

    override val verifyCode: String?
        get() = mCode.text.toString()

    override fun initListeners() {
        super.initListeners()
        // Both buttons route their clicks through onMultiClick.
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        // Runs once per setup, and the reply fills mobile through onOfficeInfoLoaded.
        presenter?.loadOfficeInfo()
    }

    /**
     * Called by the presenter when validation fails during sendCode, which undoes the disable done
     * in onMultiClick.
     */
    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("绑定支付宝")
        timeTaskEvent = TimeTaskEvent()
        // This tag must match the string checked in onEventReceived and the one cancelled in
        // onDestroy.
        timeTaskEvent!!.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown by tag so no ticks keep arriving for a finished screen.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun showFailure(codeMsg: String) {
        showToast(codeMsg)
    }

    /**
     * Posts the event before finish so that subscribers to CashAccountEvent can refresh with the
     * given code.
     */
    private fun sendRefreshAndFinish(cashAccountRefreshCode: Int) {
        val event = CashAccountEvent()
        event.setCode(cashAccountRefreshCode)
        event.isRefresh = true
        postEvent(event)
        finish()
    }

    override fun showBindError(msg: String?) {
        showToast(msg)
    }

    /**
     * Only i == 0 makes the confirm button refresh and finish; any other value just dismisses the
     * dialog. showBindResult always passes 0.
     */
    private fun showResultDialog(msg: String, i: Int) {
        CommonDialogFragment
            .CommonDialogBuilder()
            .withMessage(msg)
            .withTitle("绑定结果")
            .withConfirmBtn("完成") {
                if (i == 0) {
                    when (cashComeSource) {
                        "CASH" -> {
                            sendRefreshAndFinish(Constants.EventBusCode.cashRefresh)
                        }
                        else -> {
                            sendRefreshAndFinish(Constants.EventBusCode.cashAccountRefresh)
                        }
                    }
                }
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    override fun showBindResult(it: BindAliPayResponse.BindAliPayInfo) {
        // A null message is shown as an empty dialog body.
        showResultDialog(it.msg ?: "", 0)
    }

    override fun showCodeFailure(it: VerifyCodeInfo) {
        // Re-enabled so the user can retry at once.
        mSend.isEnabled = true
        showToast(it.msg)
    }

    override fun showCodeSent(it: VerifyCodeInfo) {
        // The button is enabled here, but the countdown's ticks disable it again while the count
        // is above zero.
        mSend.isEnabled = true
        showToast(it.msg)
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> {
                presenter?.submitBind()

            }
            R.id.mSend -> {
                // Disabled before the request so a second tap cannot send twice. enableSendButton,
                // showCodeSent or showCodeFailure turn it back on.
                mSend.isEnabled = false
                presenter?.sendCode()
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Every event delivered here must be a TimeTaskEvent, or this cast throws.
        val received = event as TimeTaskEvent
        // TimeTaskEvents with any other type are ignored.
        if ("pwd_reset_type" == received.type) {
            // The stored tick drives the button label.
            timeTaskEvent = received
            // For example, a tick with count 42 labels the button "42s" and keeps it disabled,
            // while a tick with count 0 shows the reacquire text and enables it.
            if (timeTaskEvent!!.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent!!.count}s"
            }
        }
    }
}
