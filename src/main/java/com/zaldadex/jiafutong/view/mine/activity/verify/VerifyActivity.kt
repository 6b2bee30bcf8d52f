/*
 * Collects a verification code to confirm a withdrawal: the trade type and amount come from the
 * launch bundle, and the presenter reads them and the typed code through the View getters, then
 * answers through the callbacks below. Tapping send disables the button until the presenter
 * answers. A successful send starts a countdown keyed by "pwd_reset_type", the same type that
 * onEventReceived filters on and onDestroy cancels. A successful draw opens the draw-apply screen;
 * a failed one shows a dialog whose confirm closes this activity.
 */
package com.zaldadex.jiafutong.view.mine.activity.verify

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.mine_activity_verify.*

/**
 * 安全验证
 */
class VerifyActivity : BackBaseActivity<VerifyContract.View, VerifyPresenter>(),VerifyContract.View{

    // Both fields are read from the launch bundle in initWindow and stay null if the bundle or key
    // is missing; the presenter sends them as settAccType and drawAmount.
    private var tradeType : String? = null
    private var tradeAmount : String? = null

    private var countTimer: CountTimeUtils? = null
    // Holds the countdown event. It is handed to the timer on each successful send and replaced by
    // every matching event received.
    private var timeTaskEvent: TimeTaskEvent? = null

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): VerifyPresenter? {
        return VerifyPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_verify
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
    }

    override fun getTradeAmount(): String? {
        return tradeAmount
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("安全验证")

        tradeType = argsBundle?.getString("Cash_TRADE_TYPE")
        tradeAmount = argsBundle?.getString("Cash_TRADE_AMOUNT")

        // This has to run before any send can succeed, because onSendCodeSuccess dereferences
        // timeTaskEvent with !!.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    override fun getTradeType(): String? {
        return tradeType
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }


    /**
     * 错误提示框
     */
    private fun showTipDialog(msg: String?) {

        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg ?: "")
            .withTitle("温馨提示")
            .withConfirmBtn {
                // Confirming closes this activity, so a failed draw reported through showMessage
                // ends the verification screen.
                AppManager.finishActivity(VerifyActivity::class.java)
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    override fun onMultiClick(v: View) {
        when(v.id){
            // Confirm leaves the button state alone; the presenter may only toast if the code
            // fails its checks.
            R.id.mConfirm ->  presenter?.submit()

            R.id.mSend -> {
                //点击按钮后, 使该按钮不可点击
                mSend.isEnabled = false
                presenter?.sendCode()}
        }
    }

    override fun showMessage(msg: String) {
        showTipDialog(msg)
    }

    override fun onOfficeDrawSuccess(info: OfficeDrawResponse.OfficeDrawInfo) {
        NavigationManager.openDrawApply(this,navBundle)
    }

    override fun onSendCodeSuccess(info: VerifyCodeInfo) {
        //获取验证码成功之后, 使重新获取可点击
        mSend.isEnabled = true
        showToast(info.msg)
        // The same event, with its "pwd_reset_type" key, is what later comes back to
        // onEventReceived.
        countTimer?.startCountDown(60L, timeTaskEvent!!, null)
    }

    override fun onSendCodeFailure(info: VerifyCodeInfo) {
        //获取验证码失败之后, 使重新获取可点击
        mSend.isEnabled = true
        showToast(info.msg)
    }

    override fun enableSendButton() {
        //使获取验证码可点击
        mSend.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled by its type string rather than through countTimer, so this key
        // must match the one set in initWindow.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun onEventReceived(event: BaseEvent) {
        // Every event delivered here must be a TimeTaskEvent, or the cast throws. A received
        // event of this type also replaces the stored one.
        val received = event as TimeTaskEvent
        // Events with any other type are ignored.
        if ("pwd_reset_type" == received.type) {
            timeTaskEvent = received
            // For example, a count of 45 shows "45s" with the button disabled, and a count of 0
            // shows "重新获取" with the button enabled again.
            if (timeTaskEvent!!.count.toInt() == 0) {
                //重新获取
                mSend.text = "重新获取"

                //使获取验证码可点击
                mSend.isEnabled = true
            } else {
                //使获取验证码不可点击
                mSend.isEnabled = false
                mSend.text = "${timeTaskEvent!!.count}s"
            }
        }
    }
}
