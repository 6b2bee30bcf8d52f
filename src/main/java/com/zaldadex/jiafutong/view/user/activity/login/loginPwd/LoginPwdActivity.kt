/*
 * Drives the phone-number login screen, by password or by SMS code, as the View half of a
 * presenter contract. The presenter pulls the phone, password, code, device and location values
 * through the getters here and answers through the on…Success and on…Error callbacks. Pressing
 * login first asks for location permission and tries to get a fix. However that ends, it calls
 * loginByPassword, so the coordinates may still be empty strings. A login can lead to an OEM
 * choice, a password-change prompt or a face check before the user data is saved and a main screen
 * opens. loginType and userType choose which main screen that is.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPwd

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.androidkun.xtablayout.XTabLayout
import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.dialog.ChangeHostDialog
import com.zaldadex.jiafutong.dialog.FaceAuthDialog
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ColumnsOemEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.user.activity.choice.ChoiceLoginActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.Serializable

import kotlinx.android.synthetic.main.user_activity_login_pwd.*

import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * 密码登录
 * 验证码登录
 */
class LoginPwdActivity : PermissionsActivity<LoginPwdContract.View, LoginPwdPresenter>(),
    LoginPwdContract.View, AMapLocationUtils.AMapLocalListener {

    /**
     * Created once in onResume, started only in onVerifyCodeSuccess after the server confirms the
     * code was sent, and cancelled in onPause.
     */
    private var countDownTimer: TimeCount? = null // 验证码发送倒计时

    private val permissions =
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    private val permissionMessages =
        arrayOf("申请手机信息权限")

    // 密码登录true，验证码登录false
    private var passwordMode = true
    /**
     * "0" means user login and "1" means service-provider login. The myServiceProvider click
     * toggles it, the presenter reads it through getIsService, and it is saved as LOGIN_TYPE after
     * a successful login.
     */
    private var loginType = "0"
    /**
     * Filled from the chosen OEM in onEventReceived or onOemLoginSuccess. The value "1" routes to
     * the salesman main screen and skips the face check.
     */
    private var userType: String = ""
    /**
     * Holds the user between a successful face scan and onFaceAuthSuccess. onFaceAuthError sets it
     * back to null.
     */
    private var userInfo: UserResponse.UserInfo? = null

    /**检查输入參數 */
    private fun checkInput(): Boolean {
        // 手机號校驗
        if (presenter?.validatePhone(getPhone()) == true) {
            // Returns true as soon as any check fails and false only when every check passes. A
            // presenter validator that returns true counts as a failure here.
            return true
        }
        if (!PhoneUtils.isMobileNumber(getPhone())) {
            showToast("手机号格式错误")
            return true
        }
        if (isPasswordLogin()) {
            // 密码登录
            if (presenter?.validatePassword(getPassword(), true) == true) {
                return true
            }
        } else {
            // 验证码登录
            if (getVerifyCode().isNullOrBlank()) {
                showToast("请输入短信验证码")
                return true
            } else if (getVerifyCode().length != 6) {
                showToast("请输入6位的验证码")
                return true
            }
        }
        return false
    }

    /**
     * Builds an intent for this app's system details page. On Gingerbread and later it uses
     * ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI. At Froyo or below it targets the
     * Settings InstalledAppDetails class by name and passes the package as an extra.
     */
    private fun buildAppSettingsIntent(): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
            }
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO -> {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
                )
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
            }
        }
        return intent
    }

    /**
     * Set only in onLocationChanged. Both stay empty strings when location is denied or fails, and
     * the presenter reads them through getLatitude and getLongitude.
     */
    private var longitude = ""//经度
    private var latitude = ""//纬度

    private fun startLocation() {
        // This activity is the listener, so the result arrives in onLocationChanged or
        // onLocationError.
        AMapLocationUtils.create(this, this).startLocation()
    }

    /**
     * 登录tab
     */
    private fun initLoginTabs() {
        mLoginTypeTV.text = "用户登录"
        mTabLayout.addTab(mTabLayout.newTab().setText("密码登录"))
        mTabLayout.addTab(mTabLayout.newTab().setText("验证码登录"))
        // Each selection flips passwordMode instead of reading the tab index. With the listener
        // attached, selecting tab 1 and then tab 0 flips it twice and leaves it unchanged, ending
        // on the password tab.
        mTabLayout.getTabAt(1)?.select()
        mTabLayout.getTabAt(0)?.select()
    }

    override fun getUserType(): String? {
        return userType
    }

    /**
     * 根据登录模式显示变化
     * @param isPassword true 密码登录  false 验证码登录
     */
    private fun showLoginMode(isPassword: Boolean) {
        // The field that becomes visible is cleared, so old input never shows up after switching
        // modes.
        if (isPassword) {
            mPwdLL.visibility = View.VISIBLE
            mSmsLL.visibility = View.GONE
            mPwd.setText("")
        } else {
            mSmsLL.visibility = View.VISIBLE
            mPwdLL.visibility = View.GONE
            mCode.setText("")
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mYHXY -> { //用户协议
                // The title and address go into argsBundle, which the web view screen receives.
                argsBundle?.putString("web_title", "用户协议")
                argsBundle?.putString("web_url", "https://h5.example/#/serviceAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }

            R.id.mYSZC -> { //隐私政策
                argsBundle?.putString("web_title", "隐私政策")
                argsBundle?.putString("web_url", "https://h5.example/#/privacyAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }

            R.id.mLogin -> {
                // Input is not checked here. Login starts with the location step, and every
                // outcome of that step ends in presenter.loginByPassword.
                requestLocationPermission()
            }

            R.id.mForPwd -> {//忘记密码
                // The forgot-password screen gets the current user or provider mode.
                navBundle?.putString("LOGIN_TYPE", loginType)
                NavigationManager.openForgetPwd(this, navBundle)
            }

            R.id.mRegisterTv -> {//注册
                NavigationManager.openRegister(this, navBundle)
            }

            R.id.mSend -> {//发送验证码
                // The button stays disabled until the presenter answers through onInputInvalid,
                // onVerifyCodeSuccess or onVerifyCodeError, each of which re-enables it, so a
                // second tap cannot send twice.
                mSend.isEnabled = false
                presenter?.sendCode()
            }

            R.id.myServiceProvider -> {//切换服务商
                // Switches between user ("0") and provider ("1") login. In provider mode the
                // register link and its divider are hidden. A loginType outside these two values
                // matches neither branch and changes nothing.
                when (loginType) {
                    "0" -> {
                        myServiceProvider.text = "切换用户"
                        mLoginTypeTV.text = "服务商登录"
                        mRegisterTv.visibility = View.GONE
                        mLine.visibility = View.GONE
                        this.loginType = "1"
                    }

                    "1" -> {
                        myServiceProvider.text = "切换服务商"
                        mLoginTypeTV.text = "用户登录"
                        mRegisterTv.visibility = View.VISIBLE
                        mLine.visibility = View.VISIBLE
                        this.loginType = "0"
                    }
                }
            }
        }
    }

    override fun getIsService(): String {
        return this.loginType;
    }

    override fun isPasswordLogin(): Boolean {
        return passwordMode
    }

    override fun getPassword(): String {
        return mPwd.text.toString()
    }

    override fun requestLocation() {
        requestLocationPermission()
    }

    @SuppressLint("CheckResult")
    private fun requestLocationPermission() {
        // Below Android M, location starts without a runtime request. Only if startLocation throws
        // are both location permissions requested, with request code 1, and that path starts no
        // login.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            try {
                showLoadingView()
                startLocation()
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
        } else {
            // RxPermissions emits true only when both location permissions are granted. If they
            // are denied, login still proceeds, just without coordinates.
            RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { granted ->
                    showLoadingView()
                    if (granted) {
                        startLocation()
                    } else {
                        showLongToast("请为了您的环境安全，请开启定位权限！")
                        hideLoading()
                        presenter?.loginByPassword()
                    }
                }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The action bar's left icon only closes this screen.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        mYHXY.setOnClickListener(this) //用户协议
        mYSZC.setOnClickListener(this) //隐私政策
        mForPwd.setOnClickListener(this) //忘记密码
        mLogin.setOnClickListener(this) //登录
        mRegisterTv.setOnClickListener(this) //注册
        mSend.setOnClickListener(this) //验证码
        myServiceProvider.setOnClickListener(this) //切换服务商

        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Flipping instead of using the tab position only works because the two tabs
                // alternate.
                passwordMode = !passwordMode
                showLoginMode(passwordMode)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

        })
    }

    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    override fun getVerifyCode(): String {
        return mCode.text.toString()
    }

    /**
     * 设置沉浸式状态栏
     */
    override fun initStatusBarFit() {
        // Passing false gives light status bar text.
        ImmersionBar.with(this)
            .statusBarDarkFont(false) //沉浸式状态栏字体颜色是否为深色，默认状态下为true
            .init()
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()

        // The phone number comes from the "mobile" bundle extra if it is not blank. Otherwise it
        // is the "PHONE" value saved after the last successful login.
        if (!argsBundle?.getString("mobile").isNullOrBlank()) {
            mPhone.setText(this.argsBundle?.getString("mobile"))
        } else {
            mPhone.setText(SPUtils.getString("PHONE"))
        }

        initLoginTabs()
        // Applies whatever passwordMode is after the tab selections above.
        showLoginMode(passwordMode)

        /**
         * 切换主机按钮初始化
         */
        setupChangeHostButton()
    }

    private fun setupChangeHostButton() {
        // The ISSHOWCHANGE flag, false by default, controls whether the host switch icon shows.
        // Everything is skipped when the layout has no iv_change view.
        val isShow = SPUtils.getBooleanOrDefault("ISSHOWCHANGE", false) as Boolean
        val ivChange = findViewById<ImageView>(R.id.iv_change)
        if (null != ivChange) {
            if (!isShow) {
                findViewById<ImageView>(R.id.iv_change).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_change).visibility =
                    View.VISIBLE
            }
            findViewById<ImageView>(R.id.iv_change).setOnClickListener { v: View? ->
                ChangeHostDialog.show(
                    this,
                    object : ChangeHostDialog.PolicyListener {
                        override fun close() {
                            // Clears the stored login, waits one second without blocking the UI
                            // thread, and then exits the app so the new host applies on the next start.
                            SPUtils.logout()
                            window.decorView.postDelayed({
                                AppManager.finishAllActivity()
                            }, 1000)
                        }
                    })
            }
        }
    }

    /**
     * 验证码发送倒计时init
     */
    override fun onResume() {
        super.onResume()
        // One timer is reused. Resetting the label and enabling the button here means a countdown
        // cut short by onPause never leaves the button stuck disabled.
        if (null == countDownTimer) {
            countDownTimer = TimeCount(60000, 1000)
        }
        mSend.text = "获取验证码"
        mSend.isEnabled = true
    }

    /**
     * 验证码发送倒计时
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * maxSecond is the milliseconds remaining. For 59500, integer division gives 59 and the
         * label reads "59s". Below 1000 the result is 0, and onFinish is called directly.
         */
        override fun onTick(maxSecond: Long) {
            mSend.isEnabled = false
            var seconds = maxSecond / 1000
            if (seconds <= 0) {
                onFinish()
            } else {
                mSend.text = "${seconds}s"
            }
        }

        override fun onFinish() {
            mSend.text = resources.getString(R.string.res_reacquire)
            mSend.isEnabled = true
        }
    }

    /**
     * 验证码发倒计时复位
     */
    override fun onPause() {
        super.onPause()
        // Stops the ticks; the next onResume restores the label and enables the button.
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
        }
    }

    override fun onInputInvalid() {
        mSend.isEnabled = true
    }

    override fun onVerifyCodeSuccess(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast("验证码已发送，5分钟内有效")
        // The 60-second countdown starts only after the server confirms the code was sent.
        countDownTimer?.start()
    }

    override fun onVerifyCodeError(it: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(it.msg)
    }

    /**
     * 向左平移一个自身宽度的动画
     */
    fun Translate(v: View) {
        // Slides the view left by its own width over 1000 ms, once. Without fillAfter, the view
        // returns to its place when the animation ends.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 1000
        animation.repeatCount = 0
        v.startAnimation(animation)
    }

    fun showLongToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs after the presenter accepts the face token, using the userInfo stored in
     * startFaceVerify's onSuccess. Only non-salesman users reach this point, because userType "1"
     * skips the face check. The detection account, or a saved OEM_UID equal to the fixed ID below,
     * goes to the detection screen. Everyone else goes to the provider or user main screen,
     * depending on loginType.
     */
    override fun onFaceAuthSuccess(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        showToast(it.msg)
        userInfo?.mobile = getPhone()
        SPUtils.saveUserInfo(userInfo)
        SPUtils.saveString("PHONE", getPhone())
        val oemUid = SPUtils.getString("OEM_UID")
        if (getPhone() != Constants.DetectionAccount.getPhoneAccount() &&
            oemUid != "10012106191810002379"
        ) {
            if (loginType == "1") {
                NavigationManager.openServiceProviderMain(this, navBundle)
            } else {
                MyApp.request=true
                NavigationManager.openMain(this, navBundle)
            }
        } else {
            NavigationManager.openDetection(this, navBundle)
        }
        // The three cached "Change…" objects are set to null, so the new session does not start
        // with values left over from the last one.
        PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", null)
        PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", null)
        PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", null)
        SPUtils.saveString("LOGIN_TYPE", loginType)
        // Closes every activity except ChoiceLoginActivity, then this one.
        AppManager.finishAllExcept(ChoiceLoginActivity::class.java)
        finish()
    }

    override fun onFaceAuthError(msg: String?) {
        showToast(msg)
        // Cleared so a later success cannot route with a user from a failed attempt.
        userInfo = null
    }

    override fun getDeviceOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun getDeviceType(): String {
        // "2" for a tablet and "1" for anything else.
        return if (PhoneUtils.isTablet(this)) {
            "2"
        } else {
            "1"
        }

    }

    override fun getDeviceSn(): String? {
        return PhoneUtils.getDeviceId(this)
    }

    override fun onLocationChanged(locationx: Double, locationy: Double) {
        // locationx is stored as longitude and locationy as latitude, then the login request goes
        // out with them.
        LogUtils.debug("回调经纬度：", locationy.toString())
        latitude = locationy.toString()
        longitude = locationx.toString()
        hideLoading()
        presenter?.loginByPassword()
    }

    override fun getLatitude(): String? {
        return latitude
    }

    override fun getLongitude(): String? {
        return longitude
    }

    override fun onPermissionGranted() {
        // Grants reported by the PermissionsActivity base class also go straight to login.
        presenter?.loginByPassword()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        // A location failure shows its message and then logs in anyway, without coordinates.
        showLongToast(errorInfo)
        hideLoading()
        presenter?.loginByPassword()
    }

    override fun onLoginSuccess(userInfo: UserResponse.UserInfo) {

        // A passwordStatus of "1" stops the login here. The dialog offers the modify-password
        // screen with login="1" and the user info, and nothing is saved.
        if (userInfo.passwordStatus == "1") {
            CommonDialogFragment.CommonDialogBuilder()
                .withMessage("您的密码长时间未修改，请修改密码")
                .withTitle("提示")
                .withCancelBtn()
                .withConfirmBtn("修改密码") {
                    navBundle?.putString("login", "1")
                    userInfo.mobile = getPhone()
                    navBundle?.putSerializable("userInfo", userInfo as Serializable)
                    NavigationManager.openModifyPwd(this, navBundle)
                }
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
        } else {
            // expiredTime is in minutes and is stored in milliseconds, so "30" becomes 30 × 60 ×
            // 1000 = 1,800,000 under logoutTime.
            if (!TextUtils.isEmpty(userInfo.expiredTime)) {//设置最大滞留时间
                SPUtils.putLong(
                    "logoutTime",
                    userInfo.expiredTime.toString().toLong() * 60 * 1000
                )
            }
            SPUtils.saveString("userType", userType)
            // The face check applies only when isFaceAuth is "1" and the phone is not the
            // detection account. A salesman (userType "1") skips it and is saved and sent to the
            // salesman main screen right away.
            if (userInfo.isFaceAuth.toString() == "1"
                && this.getPhone() != Constants.DetectionAccount.getPhoneAccount()
            ) {
                if (userType == "1") {
                    userInfo.mobile = getPhone()
                    SPUtils.saveUserInfo(userInfo)
                    SPUtils.saveString("PHONE", getPhone())
                    NavigationManager.openSalesmanMain(this, navBundle)
                    SPUtils.saveString("LOGIN_TYPE", loginType)
                    AppManager.finishAllExcept(ChoiceLoginActivity::class.java)
                    finish()
                } else {
                    // When the dialog starts, camera, audio and storage permissions are requested.
                    // Face verification starts only when all of them are granted.
                    FaceAuthDialog.show(this,object : FaceAuthDialog.PolicyListener {
                        override fun onStart() {
                            val rxPermission = RxPermissions(this@LoginPwdActivity)
                            rxPermission
                                .request(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                                .subscribe { granted ->
                                    if (granted) {
                                        this@LoginPwdActivity.startFaceVerify(userInfo)
                                    } else {
                                        showToast("请授予相关权限")
                                    }
                                }
                        }
                    })
                }
            } else {
                showToast(userInfo.msg)
                userInfo.mobile = getPhone()
                SPUtils.saveUserInfo(userInfo)
                SPUtils.saveString("PHONE", getPhone())
                val oemUid = SPUtils.getString("OEM_UID")


                // Uses the same routing rule as onFaceAuthSuccess, except that userType "1" is
                // checked first and goes to the salesman main screen.
                if (getPhone() != Constants.DetectionAccount.getPhoneAccount() &&
                    oemUid != "10012106191810002379"
                ) {
                    if (userType == "1") {
                        NavigationManager.openSalesmanMain(this, navBundle)
                    } else {
                        if (loginType == "1") {
                            NavigationManager.openServiceProviderMain(this, navBundle)
                        } else {
                            MyApp.request=true
                            NavigationManager.openMain(this, navBundle)
                        }
                    }
                } else {
                    NavigationManager.openDetection(this, navBundle)
                }
                PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", null)
                PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", null)
                PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", null)
                SPUtils.saveString("LOGIN_TYPE", loginType)
                AppManager.finishAllExcept(ChoiceLoginActivity::class.java)
                finish()
            }
        }
    }

    override fun onLoginError(it: UserResponse.UserInfo) {
        showToast(it.msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_login_pwd
    }

    override fun createPresenter(): LoginPwdPresenter {
        return LoginPwdPresenter()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Only drops the reference; the timer was already cancelled in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != countDownTimer) {
            countDownTimer = null
        }
    }

    private fun startFaceVerify(userInfo: UserResponse.UserInfo) {
        FaceSdkManager.setModel(
            true,
            true,
            true,
            true,
            3
        )
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMessage: String?) {
                // Three known SDK failure codes get their own messages. Any other code is shown
                // appended to a generic failure text.
                if ("0600002" == errorCode) {
                    showToast("活体检测失败")
                } else if ("0600003" == errorCode) {
                    showToast("网络异常")
                } else if ("0600001" == errorCode) {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败$errorCode")
                }
            }

            override fun onSuccess(faceToken: String?) {

                // Stored before the request is sent, so onFaceAuthSuccess can save this user and
                // route with it.
                this@LoginPwdActivity.userInfo = userInfo

                val params = HashMap<String, String>()
                // The face token and the user's officeCode and token go to
                // presenter.submitFaceAuth. The !! operator throws a NullPointerException if any
                // of them is null.
                params.put("faceToken", faceToken!!)
                params.put("officeCode", userInfo.officeCode!!)
                params.put("token", userInfo.token!!)
                presenter?.submitFaceAuth(params)
            }

        })
    }

    override fun onEventReceived(event: BaseEvent) {
        // Handles the choice made in the OEM picker that onOemLoginSuccess opens with OEM_SOURCE
        // "0". Only events with source "0" log in here, and needsEventBus returning true asks for
        // these events to be delivered.
        when (event.code) {
            Constants.EventBusCode.oemSelected -> {//列表登陆
                val columnsOemEvent = event as ColumnsOemEvent
                if (columnsOemEvent.source == "0") {//登录
                    if (columnsOemEvent.oemUid.isNullOrBlank()) {
                        showToast("OemID为空的异常")
                    } else {
                        SPUtils.saveString("OEM_UID", columnsOemEvent.oemUid)
                        // userType is set before loginByOem, so the later routing in
                        // onLoginSuccess sees the chosen OEM's type.
                        userType = columnsOemEvent.userType.toString()
                        presenter?.loginByOem(columnsOemEvent.oemUid!!)
                    }
                }

            }
        }
    }

    override fun onOemLoginSuccess(it: LoginAccountResponse.LoginOemInfo) {
        // One OEM logs in directly with it, and several open the picker with the full list. An
        // empty list only shows a toast.
        if (it.oems.isNotEmpty()) {
            if (it.oems.size == 1) {
                val mOemUid = it.oems[0].oemUid
                userType = it.oems[0].userType.toString()
                presenter?.loginByOem(mOemUid)
                SPUtils.saveString("OEM_UID", mOemUid)
            } else {
                navBundle?.putString("OEM_SOURCE", "0")
                navBundle?.putSerializable("LoginID_OEM_COLUMNS", it.oems as Serializable)
                NavigationManager.openColumnsOem(this, navBundle)
            }
        } else {
            showToast("获取OEM列表异常")
        }
    }

    override fun onOemLoginError(msg: String?) {
        // Shows the presenter's error message; the screen stays as it is for another try.
        showToast(msg)
    }
}
