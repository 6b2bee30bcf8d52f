/*
 * Password-change screen that supplies form input and user identity to ModifyPwdPresenter and
 * reacts to its results. When started with a "login" extra of "1" it uses the UserInfo passed in
 * the bundle for mobile, token and user id; otherwise it reads the stored user from SPUtils or the
 * base class. Sending a code starts a 60-second countdown whose ticks arrive as TimeTaskEvent
 * through the event bus and set the send button's text and enabled state, while a finished
 * submission opens the result screen.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.pwd

import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.UserResponse.UserInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import kotlinx.android.synthetic.main.user_activity_modify_pwd.*

/**
 * 类功能说明：修改密码界面
 */
class ModifyPwdActivity : BackBaseActivity<ModifyPwdContract.View, ModifyPwdPresenter>(),
    ModifyPwdContract.View {
    override fun createPresenter(): ModifyPwdPresenter? {
        return ModifyPwdPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_pwd
    }

    override fun getOldPassword(): String {
        return mOldPwd.text.toString()
    }

    override fun getMobile(): String? {
        // The bundle's user wins; the stored user info is read only when none was passed in.
        return if (userInfo != null) userInfo?.mobile else
        SPUtils.getUserInfo()?.mobile
    }

    override fun getConfirmPassword(): String {
        return mConfirmPwd.text.toString()
    }

    override fun getLoginUserId(): String? {
        // With no bundle user the base class decides the id; with one, its officeCode is used.
        return if (userInfo != null) userInfo?.officeCode else super.getLoginUserId()
    }

    override fun getToken(): String? {
        return if (userInfo != null) userInfo?.token else
        SPUtils.getUserInfo()?.token
    }

    override fun getUserType(): String? {
        return SPUtils.getString("userType").toString()
    }

    override fun sendSuccess(it: VerifyCodeInfo, isFinish: Boolean) {
        showToast(it.msg)
        // isFinish separates a completed change from a code send; on a send the countdown starts
        // at 60 and is tagged with the event type set in initWindow.
        if (isFinish) {
            NavigationManager.openModifyPwdResult(this, navBundle)
        } else {
            countTimer?.startCountDown(60, timeTaskEvent!!, null)
        }
    }

    override fun getNewPassword(): String {
        return mNewPwd.text.toString()
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
    }

    override fun getCode(): String {
        return mCode.text.toString()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle(resources.getString(R.string.mine_modify_login_pwd))
        // Only the exact string "1" under "login" switches the screen to the UserInfo carried in
        // the bundle.
        if (argsBundle?.containsKey("login") == true) {
            val login = argsBundle?.getString("login")
            if (!TextUtils.isEmpty(login) && login == "1") {
                userInfo = argsBundle?.getSerializable("userInfo") as UserInfo
            }
        }
        // Created here, before any click can reach sendSuccess, which needs timeTaskEvent and
        // countTimer for the countdown.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    private var userInfo: UserInfo? = null
    private var tempText = ""
    /**
     * 发送消息逻辑
     */
    private var timeTaskEvent: TimeTaskEvent? = null
    /**
     * 计时器
     */
    private var countTimer: CountTimeUtils? = null

    override fun enableSendButton() {
        mSend.isEnabled = true
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    // Cancels the "pwd_reset_type" countdown when the screen is destroyed, so no further ticks are
    // produced for it.
    override fun onDestroy() {
        super.onDestroy()
        //清零
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mConfirm -> presenter?.submit()
            R.id.mSend -> {
                presenter?.sendCode()
            }
        }
    }

    override fun sendFailure(it: VerifyCodeInfo) {
        // Sending is re-enabled so the user can ask for a code again after a failed request.
        mSend.isEnabled = true
        showToast(it.msg)
    }

    override fun onEventReceived(event: BaseEvent) {
        //定时任务统一处理
        val received = event as TimeTaskEvent
        // Other timers share the same bus and event class, so only events of this screen's type
        // are handled.
        if ("pwd_reset_type" == received.type) {
            this.timeTaskEvent = received
            // A count of 0 ends the countdown and restores the reacquire label with the button
            // enabled; a count of 42, for example, shows "42s" and keeps the button disabled.
            if (this.timeTaskEvent!!.count.toInt() == 0) {
                mSend.text = resources.getString(R.string.res_reacquire)
                mSend.isEnabled = true
            } else {
                mSend.isEnabled = false
                mSend.text = "${this.timeTaskEvent!!.count}s"
            }
        }
    }
}
