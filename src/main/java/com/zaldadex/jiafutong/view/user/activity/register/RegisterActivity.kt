/*
 * Registration screen that implements RegisterContract.View. It collects phone, code, invite code
 * and two passwords from its widgets and passes the register and send-code taps to
 * RegisterPresenter. A camera-and-storage permission request leads to a QR scan, and the scanned
 * link fills the invite field. The send button's countdown is tracked by CountTimeUtils with the
 * type "pwd_reset_type". onEventReceived updates the button from matching TimeTaskEvents, and
 * onDestroy cancels the timer by that same type. After a successful registration it opens the
 * password-login screen with the phone number and closes itself and ChoiceLoginActivity.
 */
package com.zaldadex.jiafutong.view.user.activity.register

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.RegisterResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.TimeTaskEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.CountTimeUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.zaldadex.jiafutong.view.user.activity.choice.ChoiceLoginActivity
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.PwdEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.barlibrary.ImmersionBar
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class RegisterActivity : PermissionsActivity<RegisterContract.View, RegisterPresenter>(), RegisterContract.View {
    /**
     * Flipped by each tap on mIvCheck and reported to the presenter through isAgreementChecked.
     */
    private var agreed: Boolean = false

    /**
     * Both are created in initWindow; onCodeSent dereferences timeEvent with `!!`, so initWindow
     * must run before a code can be sent.
     */
    private var countTimer: CountTimeUtils? = null
    private var timeEvent: TimeTaskEvent? = null

    /**
     * Passed to the scanner in onPermissionGranted and matched in onActivityResult to recognize
     * the scan result.
     */
    private val scanRequestCode = 1001
    private val permissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE)
    private val permissionTips: Array<String> = arrayOf(
        "需要申请摄像机和手机存储的权限")

    override fun onCodeSent(info: VerifyCodeInfo) {
        showToast("验证码已发送，5分钟内有效")
        // Starts counting down from 60 using the current timeEvent. The button text then follows
        // the TimeTaskEvents handled in onEventReceived, separately from the code validity stated
        // in the toast.
        countTimer?.startCountDown(60L, timeEvent!!, null)
    }

    override fun getInviteCode(): String {
        return findViewById<ClearEditText>(R.id.mInvite).text.toString()
    }

    /**
     * Runs once the permissions requested from the mSweep tap are granted, and launches
     * SweepActivity as the capture screen.
     */
    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)
        integrator.setOrientationLocked(false)
        integrator.setCaptureActivity(SweepActivity::class.java)
        integrator.setRequestCode(scanRequestCode)
        integrator.initiateScan()
    }

    override fun createPresenter(): RegisterPresenter? {
        return RegisterPresenter()
    }

    override fun getPassword(): String {
        return findViewById<PwdEditText>(R.id.mPwd).text.toString()
    }

    override fun getConfirmPassword(): String {
        return findViewById<PwdEditText>(R.id.mConfirmPwd).text.toString()
    }

    override fun onRegisterFailure(info: RegisterResponse.RegisterInfo) {
        showToast(info.msg)
    }

    override fun isAgreementChecked(): Boolean {
        return agreed
    }

    override fun getPhone(): String {
        return findViewById<ClearEditText>(R.id.mPhone).text.toString()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // These five views share onMultiClick via this, while the back icon and the agreement
        // checkbox get their own listeners.
        findViewById<TextView>(R.id.mRegister).setOnClickListener(this)
        findViewById<TextView>(R.id.mSend).setOnClickListener(this)
        findViewById<TextView>(R.id.mYHXY).setOnClickListener(this)
        findViewById<TextView>(R.id.mYSZC).setOnClickListener(this)
        findViewById<ImageView>(R.id.mSweep).setOnClickListener(this)
        findViewById<ImageView>(R.id.mIvCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only the icon changes here; nothing else reads agreed until the presenter calls
                // isAgreementChecked.
                agreed = !agreed
                if (agreed) {
                    findViewById<ImageView>(R.id.mIvCheck).setImageResource(R.drawable.user_icon_checked)
                } else {
                    findViewById<ImageView>(R.id.mIvCheck).setImageResource(R.drawable.user_icon_unchecked)
                }
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()
        timeEvent = TimeTaskEvent()
        // This type string must match the one checked in onEventReceived and cancelled in
        // onDestroy.
        timeEvent?.type = "pwd_reset_type"
        countTimer = CountTimeUtils()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_register
    }

    override fun enableSendButton() {
        findViewById<TextView>(R.id.mSend).isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            result.contents?.let { it ->
                if (!it.isNullOrBlank()) {
                    if (it.contains("=")) {
                        val uri = it.split("=")[1]
                        if (uri != null && !uri.isBlank()) {
                            if (uri.contains("&")) {
                                findViewById<ClearEditText>(R.id.mInvite).setText(uri.split("&")[0])
                            } else {
                                showToast("链接格式有误，请手动进行输入")
                            }
                        } else {
                            showToast("链接格式有误，请手动进行输入")
                        }
                    } else {
                        showToast("链接格式有误，请手动进行输入")
                    }
                } else {
                    showToast("链接格式有误，请手动进行输入")
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by type rather than through countTimer, using the same type set in initWindow.
        CountTimeUtils.cancelTimer("pwd_reset_type")
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mRegister -> {
                presenter?.register()
            }
            com.jiahe.jiafutong.R.id.mSend -> {
                // Disabled before the request so repeated taps send nothing more. It is enabled
                // again by onSendCodeFailure, enableSendButton, or a countdown event with count 0.
                findViewById<TextView>(R.id.mSend).isEnabled = false
                presenter?.sendCode()
            }
            com.jiahe.jiafutong.R.id.mYHXY -> {
                // The let block runs even when argsBundle is null, and then null is passed to
                // openWebView.
                argsBundle?.apply {
                    putString("web_title", "用户协议")
                    putString("web_url", "https://h5.service.example/#/serviceAgreement")
                }.let { NavigationManager.openWebView(this, argsBundle) }
            }
            com.jiahe.jiafutong.R.id.mYSZC -> {
                argsBundle?.apply {
                    putString("web_title", "隐私政策")
                    putString("web_url", "https://h5.service.example/#/privacyAgreement")
                }.let { NavigationManager.openWebView(this, argsBundle) }
            }
            com.jiahe.jiafutong.R.id.mSweep -> {
                // Scanning only starts from onPermissionGranted, not from this call.
                requestPermission(permissions, permissionTips)
            }
            else -> {

            }
        }
    }

    override fun onSendCodeFailure(info: VerifyCodeInfo) {
        findViewById<TextView>(R.id.mSend).isEnabled = true
        showToast(info.msg)
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onEventReceived(event: BaseEvent) {
        // Every event delivered here is cast to TimeTaskEvent. A received event of this type also
        // replaces timeEvent, which the next countdown start then uses.
        val received = event as TimeTaskEvent?
        if ("pwd_reset_type" == received?.type) {
            timeEvent = received
            // At 0 the button shows the reacquire text and becomes clickable. Otherwise a count of
            // 42, for example, shows "42s" with the button disabled.
            if (timeEvent?.count!!.toInt() == 0) {
                findViewById<TextView>(R.id.mSend).text = resources.getString(R.string.res_reacquire)
                findViewById<TextView>(R.id.mSend).isEnabled = true
            } else {
                findViewById<TextView>(R.id.mSend).isEnabled = false
                findViewById<TextView>(R.id.mSend).text =
                    StringBuilder().append(timeEvent?.count).append('s').toString()
            }
        }
    }

    override fun getVerifyCode(): String {
        return findViewById<ClearEditText>(R.id.mCode).text.toString()
    }

    override fun onRegisterSuccess(info: RegisterResponse.RegisterInfo) {
        showToast(info.msg)
        // The invite code is stored under INVITE_CODE only when it equals this one fixed value;
        // any other code is not saved.
        if (getInviteCode()=="94B9FA00"){
            SPUtils.saveString("INVITE_CODE", getInviteCode())
        }
        // The phone just registered is passed on, so the password-login screen receives it in its
        // bundle.
        navBundle?.apply {
            putString("mobile", getPhone())
        }.let { NavigationManager.openLoginPwd(this, navBundle) }
        // Both screens are closed after the login screen has been opened, so only that screen
        // stays from this flow.
        AppManager.apply {
            finishActivity(ChoiceLoginActivity::class.java)
            finishActivity(this@RegisterActivity)
        }
    }
}
