/*
 * Verifies the user's stored phone by SMS code before a pay-password screen opens. initView reads
 * the reserved mobile and the code type, and initWindow prepares the countdown pieces. Tapping
 * send disables the button and asks the presenter to send a code. Success starts a 60-second
 * countdown, whose ticks arrive as TimeTaskEvent events and relabel the send button. Next checks
 * for a six-character code and routes by codeType. The tag "pwd_reset_type" ties together the
 * timer, the event filter and the cancel in onDestroy.
 */
package com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import kotlinx.android.synthetic.main.mine_modify_pwd_verify_code_activity.*

class ModifyPasswordVerifyCodeActivity :
        BackBaseActivity<ModifyPasswordVerifyCodeContract.View, ModifyPasswordVerifyCodePresenter>(),
        ModifyPasswordVerifyCodeContract.View {
    private var countTimer: CountTimeUtils? = null                                        // 计时器
    private var timeTaskEvent: TimeTaskEvent? = null                                      // 时间任务
    // Filled in initView from the saved "reservedMobile" value; the presenter reads it back
    // through getPhone.
    private var phone: String = ""                                                          // 手机号
    // A missing bundle or key makes this the text "null", which matches none of the Next branches.
    private var codeType: String = ""                                                             // 验证码类型

    /**
     * 验证验证码输入
     */
    private fun checkInput(): Boolean {
        // Returns true when the input is rejected, after showing a toast. For example, "12345"
        // fails the length check.
        when {
            mCode.text.toString().isBlank() -> {
                showToast("请输入短信验证码")
                return true
            }
            // Only the length is checked, so six non-digit characters pass.
            mCode.text.toString().length != 6 -> {
                showToast("请输入6位的验证码")
                return true
            }
            else -> return false
        }
    }

    override fun onSendCodeSuccess(info: VerifyCodeInfo) {
        // Relies on initWindow having created timeTaskEvent and countTimer.
        countTimer?.startCountDown(60, timeTaskEvent!!, null)
        showToast(info.msg)
    }

    override fun createPresenter() = ModifyPasswordVerifyCodePresenter()

    override fun getCodeType(): String = codeType

    override fun getPhone(): String = phone

    override fun initView() {
        super.initView()
        setActionBarTitle("验证当前手机")
        phone = SPUtils.getString("reservedMobile").toString()
        // Masks the middle four of an eleven-digit run, e.g. "13812345678" becomes "138****5678";
        // text with no such run is shown unchanged.
        mPhone.text = phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        // 校验类型
        codeType = argsBundle?.getString("codeType").toString()

        // Only the value "1" shows the hint; an absent value hides it.
        if (argsBundle?.getString("PayPasswdStatus").toString() == "1") {
            mShowToast.visibility = View.VISIBLE
        } else {
            mShowToast.visibility = View.GONE

        }
    }

    override fun getLayoutId() = R.layout.mine_modify_pwd_verify_code_activity

    override fun initListeners() {
        super.initListeners()
        mSend.setOnClickListener(this)
        mNextBtn.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        timeTaskEvent = TimeTaskEvent()
        // This tag must match the filter in onEventReceived and the cancel in onDestroy.
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    /**
     * 发送验证码失败恢复发送按钮
     */
    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tagged countdown so ticks no longer arrive after the screen is gone.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
        // 发送验证码
            com.jiahe.jiafutong.R.id.mSend -> {
                // Disabled before the request to block repeat sends. It is re-enabled by
                // enableSendButton, by onSendCodeFailure, or when the countdown reaches zero.
                mSend.isEnabled = false
                presenter?.sendCode()
            }
            com.jiahe.jiafutong.R.id.mNextBtn -> {
                if (checkInput()) return
                // With a null navBundle nothing is stored, and null is still passed to navigation.
                navBundle?.putString("verifyCode", mCode.text.toString())
                navBundle?.putString("codeType", codeType)
                // "13" (set) and "15" (reset) both open the new-password screen and "14" opens
                // modify; any other value leaves Next doing nothing.
                when (codeType) {
                    "13" -> NavigationManager.openPayPasswordSetting(this, navBundle)
                    "14" -> NavigationManager.openPayPasswordModify(this, navBundle)
                    "15" -> NavigationManager.openPayPasswordSetting(this, navBundle)
                }
            }
        }
    }

    override fun onSendCodeFailure(info: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(info.msg)
    }

    override fun onEventReceived(event: BaseEvent) {
        // Every event reaching this screen must be a TimeTaskEvent, or the cast fails. A received
        // event of this type also replaces the one used by the next countdown.
        val received = event as TimeTaskEvent
        // Events with any other type are ignored.
        if ("pwd_reset_type" == received.type) {
            timeTaskEvent = received
            // A count of 0 restores the "reacquire" text and re-enables sending; a count of 42
            // shows "42s" with the button disabled.
            if (timeTaskEvent!!.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = (timeTaskEvent!!.count).toString() + "s"
            }
        }
    }

    // Turns on the event bus for this screen; the countdown display depends on the events handled
    // in onEventReceived.
    override fun needsEventBus() = true

}
