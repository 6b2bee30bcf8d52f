/*
 * Screen for resetting a forgotten password. It hands field values to ForgetPwdPresenter and shows
 * what the presenter reports. Tapping send disables the button until sendSuccess, sendFailed or
 * resetSendButton turns it back on. A successful send starts a 60-second countdown in
 * CountTimeUtils, and its ticks come back as event-bus events tagged "pwd_reset_type". OEM choice
 * works in one of two ways: with a single OEM it is used directly, and with several a picker opens
 * and the answer returns as an oemSelected event with source "1". initWindow must run before
 * sendSuccess, because that is where the timer and the tick event are created.
 */
package com.zaldadex.jiafutong.view.user.activity.pwd

import android.os.Build
import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ColumnsOemEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.PwdEditText

import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class ForgetPwdActivity : BaseActivity<ForgetPwdContract.View, ForgetPwdPresenter>(),
    ForgetPwdContract.View {
    private var oemUid: String? = null
    /**
     * Replaced in initWindow by the LOGIN_TYPE argument. If that argument is absent the field
     * becomes null, and getLoginType then returns the text "null".
     */
    private var loginType: String? = "0"
    private var userType: String? = ""
    override fun getLayoutId(): Int = R.layout.user_activity_forget_pwd
    override fun createPresenter(): ForgetPwdPresenter? {
        return ForgetPwdPresenter()
    }

    override fun getSelectedOemUid(): String? {
        return oemUid
    }

    override fun getLoginType(): String {
        return loginType.toString()
    }

    override fun getPwd(): String {
        return findViewById<PwdEditText>(R.id.mPwd).text.toString()
    }

    override fun getConfirmPwd(): String {
        return findViewById<PwdEditText>(R.id.mConfirmPwd).text.toString()
    }

    /**
     * One OEM is used at once. Two or more open the picker. An empty list shows an error toast.
     */
    override fun onOemInfoLoaded(it: LoginAccountResponse.LoginOemInfo) {
        if (it.oems.isNotEmpty()) {
            if (it.oems.size == 1) {
                //只有一个Oem时直接使用
                oemUid = it.oems[0].oemUid
                userType = it.oems[0].userType.toString()
                presenter?.loadOemInfo(oemUid)
            } else {
                //多个Oem时跳转选择页面，来源标志为 1
                navBundle?.putString("OEM_SOURCE", "1")
                // The whole list goes to the picker; the choice arrives later in onEventReceived.
                navBundle?.putSerializable("LoginID_OEM_COLUMNS", it.oems)
                NavigationManager.openColumnsOem(this, navBundle)
            }
        } else {
            showToast("获取OEM列表异常")
        }
    }

    override fun getSelectedUserType(): String? {
        return userType
    }

    override fun sendSuccess(it: VerifyCodeInfo, isFinish: Boolean) {
        findViewById<TextView>(R.id.mSend).isEnabled = true
        showToast(it.msg)
        if (isFinish) {
            finish()
        } else {
            // Relies on initWindow having created timeTaskEvent; otherwise the !! throws.
            countTimer?.startCountDown(60, timeTaskEvent!!, null)
        }

    }

    override fun getPhone(): String {
        return findViewById<ClearEditText>(R.id.mPhone).text.toString()
    }

    override fun getDeviceSn(): String? {
        return PhoneUtils.getDeviceId(this)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object :
            OnActionBarChildClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // Both buttons use this activity as their listener, and their clicks are handled in
        // onMultiClick.
        findViewById<TextView>(R.id.mSend).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setToolbarTitle(resources.getString(R.string.user_forget_pwd))
        initStatusBarFit()
        // The tick event carries the countdown code and this screen's type tag, which
        // onEventReceived filters on.
        timeTaskEvent = TimeTaskEvent()
        timeTaskEvent?.code = Constants.EventBusCode.countdownTick
        timeTaskEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
        //传递参数
        loginType = argsBundle?.getString("LOGIN_TYPE")

    }

    private var countTimer: CountTimeUtils? = null
    private var timeTaskEvent: TimeTaskEvent? = null
    override fun resetSendButton() {
        findViewById<TextView>(R.id.mSend).isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer by the same type tag, so no ticks are produced after the screen is
        // destroyed.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mSend -> {
                // Disabled before the request so it cannot be sent twice; the presenter's
                // callbacks turn it back on.
                findViewById<TextView>(R.id.mSend).isEnabled = false
                presenter?.requestVerifyCode()
            }
            R.id.mConfirm -> {
                presenter?.onConfirm()
            }
        }
    }

    override fun sendFailed(it: VerifyCodeInfo) {
        findViewById<TextView>(R.id.mSend).isEnabled = true
        showToast(it.msg)
    }

    override fun needsEventBus() = true

    override fun onEventReceived(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.countdownTick) {
            //这里只处理自己相关的倒计时任务
            val thisEvent = event as TimeTaskEvent
            // Only ticks tagged with this screen's type are handled.
            if ("pwd_reset_type" == (thisEvent).type) {
                timeTaskEvent = thisEvent
                // For example, a count of 42 shows "42s" with the button disabled; at 0 the label
                // changes to "reacquire" and the button is enabled again.
                if ((thisEvent).count.toInt() == 0) {
                    //结束倒计时
                    findViewById<TextView>(R.id.mSend).text =
                        resources.getString(R.string.res_reacquire)
                    findViewById<TextView>(R.id.mSend).isEnabled = true
                } else {
                    //正在倒计时,暂不可点击
                    findViewById<TextView>(R.id.mSend).isEnabled = false
                    findViewById<TextView>(R.id.mSend).text = "${timeTaskEvent!!.count}s"
                }
            }
        }

        if (event.code == Constants.EventBusCode.oemSelected) {
            //选择Oem后回传的结果
            (event as ColumnsOemEvent).let {
                // Source "1" matches the tag set in onOemInfoLoaded, so results from pickers
                // opened elsewhere are ignored.
                if (it.source == "1") {
                    if (it.oemUid.isNullOrBlank()) {
                        showToast("OemID为空的异常")
                    } else {
                        oemUid = it.oemUid
                        userType = it.userType.toString()
                        presenter?.loadOemInfo(oemUid)
                    }
                }
            }
        }
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun getVerifyCode(): String {
        return findViewById<ClearEditText>(R.id.mCode).text.toString()
    }

    override fun getPlatformType(): String? {
        // "2" for a tablet, "1" for anything else.
        return if (PhoneUtils.isTablet(this)) "2" else "1"
    }

    override fun getSourceTag(): String? {
        return ""
    }

}
