/*
 * Runs the phone-and-password login screen. Tapping login first asks for phone-state permission;
 * once it is granted, the presenter validates the input and fetches the account's OEM list. An
 * empty list shows an error and a single OEM is logged into at once. Several OEMs open a picker
 * screen, and the choice returns as an event-bus event that triggers the OEM login. A successful
 * login saves the user info, opens the main screen and closes this screen and the choice-login
 * screen.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginID

import android.os.Build
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.user.LoginAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ColumnsOemEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.user.activity.choice.ChoiceLoginActivity

import kotlinx.android.synthetic.main.user_activity_login_id.*
import com.zaldadex.jiafutong.utils.Constants

class LoginIdActivity : PermissionsActivity<LoginIdContract.View, LoginIdPresenter>(), LoginIdContract.View {

    /**
     * Requested before every login attempt; the rationale array is passed to requestPermission
     * alongside it.
     */
    private val phonePermissions = arrayOf("android.permission.READ_PHONE_STATE")
    private val permissionRationale = arrayOf("申请手机信息权限")

    override fun getLayoutId(): Int = R.layout.user_activity_login_id

    /**
     * Enables the event delivery that onEventReceived relies on to get the OEM chosen on the
     * picker screen.
     */
    override fun needsEventBus(): Boolean = true

    override fun createPresenter(): LoginIdPresenter? = LoginIdPresenter()

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener {
            finish()
        }
        mYHXY.setOnClickListener(this)
        mYSZC.setOnClickListener(this)
        mForPwd.setOnClickListener(this)
        mLogin.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()
        // Prefills the phone field from the "mobile" argument so the user can arrive with the
        // number already entered.
        mPhone.setText(argsBundle?.getString("mobile"))
    }

    override fun getDeviceSn(): String? = PhoneUtils.getDeviceId(this)

    override fun getPhone(): String = mPhone.text.toString()

    override fun getPassword(): String = mPwd.text.toString()

    override fun getOsVersion(): String? = Build.VERSION.RELEASE

    /**
     * Sent as deviceType: a tablet reports "2" and anything else reports "1".
     */
    override fun getDeviceType(): String? = if (PhoneUtils.isTablet(this)) {
        "2"
    } else {
        "1"
    }

    override fun getDeviceLocation(): String? = ""

    override fun onLoginFailed(userInfo: UserResponse.UserInfo) {
        showToast(userInfo.msg)
    }

    override fun onLoginSuccess(userInfo: UserResponse.UserInfo) {
        showToast(userInfo.msg)
        // Replaces the response's mobile with the typed number before saving, so the stored user
        // info holds the number used to log in.
        userInfo.mobile = getPhone()
        SPUtils.saveUserInfo(userInfo)
        NavigationManager.openMain(this, navBundle)
        // Also removes the choice-login screen, so Back from the main screen does not return to
        // the login flow.
        AppManager.finishActivity(ChoiceLoginActivity::class.java)
        finish()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mLogin -> {
                // Login never starts here directly: onPermissionGranted calls presenter.login once
                // the permission is granted.
                requestPermission(phonePermissions, permissionRationale)
            }
            R.id.mForPwd -> {
                NavigationManager.openForgetPwd(this, navBundle)
            }
            R.id.mYHXY -> {
                // Writes into the shared argsBundle, so the title and URL keys from one agreement
                // click are overwritten by the next.
                argsBundle?.putString("web_title", "用户协议")
                argsBundle?.putString("web_url", "https://h5.example/#/serviceAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }
            R.id.mYSZC -> {
                argsBundle?.putString("web_title", "隐私政策")
                argsBundle?.putString("web_url", "https://h5.example/#/privateAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }
        }
    }

    override fun onPermissionGranted() {
        // This fetches the OEM list through loginAccount; the account login itself happens later
        // through loginWithOem.
        presenter?.login()
    }

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // The cast assumes every oemSelected event is a ColumnsOemEvent. Only source "0", the
            // OEM_SOURCE set in onOemInfoLoaded, is handled here.
            Constants.EventBusCode.oemSelected -> {
                (event as ColumnsOemEvent).let {
                    if (it.source == "0") {
                        if (it.oemUid.isNullOrBlank()) {
                            showToast("OemID为空的异常")
                        } else {
                            // The chosen OEM uid is stored before the request, as in the
                            // single-OEM case below.
                            SPUtils.saveString("OEM_UID", it.oemUid)
                            presenter?.loginWithOem(it.oemUid)
                        }
                    }
                }
            }
        }
    }

    override fun onOemInfoLoaded(oemInfo: LoginAccountResponse.LoginOemInfo) {
        // Picks one of three cases by list size: 0 shows an error, 1 logs in with that OEM
        // directly, and 2 or more hand the choice to the user.
        if (oemInfo.oems.isEmpty()) {
            showToast("获取OEM列表异常")
        } else if (oemInfo.oems.size == 1) {
            val oemUid = oemInfo.oems[0].oemUid
            presenter?.loginWithOem(oemUid)
            SPUtils.saveString("OEM_UID", oemUid)
        } else {
            // The "0" written here comes back as the event's source and is checked in
            // onEventReceived.
            navBundle?.putString("OEM_SOURCE", "0")
            navBundle?.putSerializable("LoginID_OEM_COLUMNS", oemInfo.oems)
            NavigationManager.openColumnsOem(this, navBundle)
        }
    }

    override fun showOemInfoError(msg: String?) {
        showToast(msg)
    }
}
