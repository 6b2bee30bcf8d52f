/*
 * Launch screen that makes startup wait for policy consent, fetches a welcome image through
 * SplashPresenter, then routes the user once a short timer ends. initWindow builds the timer and
 * then either shows the consent dialog or requests the welcome data at once. The presenter answers
 * through onWelcomeLoaded or onWelcomeFailed, and each of these, as well as onLoadFinished, starts
 * the timer. When the timer finishes, navigateNext reads stored flags and user data to pick the
 * next screen, then closes this one.
 */
package com.zaldadex.jiafutong.view.main.activity.splash

import android.os.CountDownTimer
import com.amap.api.location.AMapLocationClient
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.UserPolicyDialog
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.umeng.commonsdk.UMConfigure
import kotlinx.android.synthetic.main.main_activity_splash.*

class SplashActivity : BaseActivity<SplashContract.View, SplashPresenter>(),
    SplashContract.View {

    // Created only when the launch is not from a push, so on the push path startCountDown does
    // nothing.
    private var countDownTimer: CountDownTimer? = null
    private var timerFinished = false
    // Delay in seconds: 0.5 gives a 500 ms timer, which is shorter than the 1000 ms tick interval,
    // so onFinish follows about half a second after start.
    private var splashSeconds = 0.5
    // Sent as the type parameter of the welcome request.
    private var welcomeType: String = "2"

    override fun createPresenter(): SplashPresenter = SplashPresenter()

    override fun getLayoutId(): Int = R.layout.main_activity_splash

    override fun initWindow() {
        super.initWindow()
        initSplash()
        // A launch flagged as coming from a push clears the flag and closes this screen with no
        // timer, dialog or request.
        if (MyApp.isPush) {
            MyApp.isPush = false
            finish()
        } else {
            countDownTimer = object : CountDownTimer(
                (splashSeconds * 1000).toLong(),
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) =
                    Unit

                override fun onFinish() {
                    // Keeps a screen that is already finishing from navigating again.
                    if (!isFinishing) {
                        timerFinished = true
                        navigateNext()
                    }
                }
            }

            // When the consent flag is missing or false, the policy dialog is shown; nothing is
            // requested and no timer runs until the user agrees.
            if (SPUtils.getBoolean(SPUtils.getAgreePolicyKey()) != true) {
                UserPolicyDialog.show(this, object : UserPolicyDialog.PolicyListener {
                    override fun onAgree() {
                        // Consent is stored first so later launches take the else branch, then the
                        // analytics, push and crash SDKs and the location client's privacy state
                        // are set up before the welcome request.
                        SPUtils.putBoolean(SPUtils.getAgreePolicyKey(), true)
                        MyApp.initUmeng()
                        MyApp.initPush()
                        MyApp.initBugly()
                        AMapLocationClient.updatePrivacyShow(MyApp.context, true, true)
                        AMapLocationClient.updatePrivacyAgree(MyApp.context, true)
                        loadWelcomeMould()
                        UMConfigure.submitPolicyGrantResult(applicationContext, true)
                    }

                    // Declining closes the screen without saving consent, so the dialog appears
                    // again on the next launch.
                    override fun onDisagree() {
                        finish()
                    }

                    override fun openUserAgreement() {
                        // Both link handlers put a title and an address into argsBundle and open
                        // the web view; if argsBundle is null, openWebView receives null.
                        argsBundle?.putString("web_title", "用户协议")
                        argsBundle?.putString("web_url", "https://h5.app.example/#/userAgreement")
                        NavigationManager.openWebView(this@SplashActivity, argsBundle)
                    }

                    override fun openPrivacyPolicy() {
                        argsBundle?.putString("web_title", "隐私政策")
                        argsBundle?.putString("web_url", "https://h5.app.example/#/privacyAgreement")
                        NavigationManager.openWebView(this@SplashActivity, argsBundle)
                    }
                })
            } else {
                loadWelcomeMould()
            }

        }
    }

    private fun initSplash() {

    }

    private fun startCountDown() {
        countDownTimer?.start()
    }

    private fun loadWelcomeMould() {
        presenter?.requestWelcomeMould(welcomeType)
    }

    // Starting the timer here too lets routing go ahead when a response reaches neither welcome
    // callback, such as one with null data.
    override fun onLoadFinished() {
        super.onLoadFinished()
        startCountDown()
    }

    override fun onWelcomeLoaded(info: WelcomeMouldResponse.WelcomeMouldInfo) {
        SPUtils.saveString("isShowStaticQrCode", info.isShowStaticQrCode.toString())
        // Only the first image in the list is shown; a null imgUrl becomes an empty string passed
        // to the loader.
        if (info.imgList!!.isNotEmpty()) {
            val photoUrl = info.imgList!![0].imgUrl ?: ""
            FrescoUtils.loadImage(photoUrl, mSDV)
        }
        startCountDown()
    }

    // A failed request still starts the timer, so the user is routed even without a welcome image.
    override fun onWelcomeFailed(msg: String?) {
        showToast(msg)
        startCountDown()
    }

    private fun navigateNext() {
        // This is always true when reached from onFinish, which sets the flag just before the
        // call.
        if (timerFinished) {
            val shouldGuide = SPUtils.getBoolean(SPUtils.getShowGuideKey())
            // On first launch, with the flag unset or false, the guide is marked as shown and
            // opened instead of any main screen.
            if (shouldGuide != true) {
                SPUtils.putBoolean(SPUtils.getShowGuideKey(), true)
                NavigationManager.openGuide(this, navBundle)
            } else {
                val userInfo = SPUtils.getUserInfo()
                val token = userInfo?.token
                val phone = SPUtils.getUserInfo()?.mobile
                val OEMUid = SPUtils.getString("OEM_UID")
                // The checks run in this order: a missing token goes to login with go_to_main set,
                // then detection accounts matched by phone or stored OEM_UID, then userType "1",
                // then LOGIN_TYPE "0" against any other value.
                if (token.isNullOrBlank()) {
                    navBundle?.putBoolean("go_to_main", true)
                    NavigationManager.openLoginPwd(this, navBundle)
                } else if (phone == Constants.DetectionAccount.getPhoneAccount() || OEMUid == "10012106191810002379") {
                    // detection accounts go to their own page
                    NavigationManager.openDetection(this, navBundle)
                } else {
                    if(SPUtils.getString("userType") == "1"){
                        NavigationManager.openSalesmanMain(this,navBundle)
                    }else{
                        if(SPUtils.getString("LOGIN_TYPE") == "0"){
                            NavigationManager.openMain(this, navBundle)
                            // The three stored change-info objects are cleared only on this
                            // LOGIN_TYPE "0" path.
                            PreferenceUtil.getInstance(this).putObject("ChangeSmallInfo", null)
                            PreferenceUtil.getInstance(this).putObject("ChangeCompanyInfo", null)
                            PreferenceUtil.getInstance(this).putObject("ChangeCorporationInfo", null)
                        }else{
                            NavigationManager.openServiceProviderMain(this, navBundle)
                        }
                    }
                }

            }
            // Every branch ends by closing the splash screen.
            finish()
        }
    }
}
