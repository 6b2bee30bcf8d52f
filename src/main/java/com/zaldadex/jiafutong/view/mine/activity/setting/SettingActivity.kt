/*
 * Runs the merchant settings screen, whose rows lead to account and password changes, agreements,
 * security settings, upgrade and logout. Each onResume asks SettingPresenter for the pay-password
 * status, and its success callback caches the value in payPasswdStatus. When the security settings
 * row is tapped, that cached value is forwarded together with authStatus, which initView reads
 * from the launch arguments. The version label is set once from Bugly's Beta upgrade info, while
 * the upgrade row checks Beta again at click time.
 */
package com.zaldadex.jiafutong.view.mine.activity.setting

import android.content.Intent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.AppUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.update.UpdateAppService
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.mine_activity_setting.*

/**
 *   设置
 */
class SettingActivity : BackBaseActivity<SettingContract.View, SettingPresenter>(), SettingContract.View {

    // 支付密码设置状态
    private var payPasswdStatus: String = ""
    /** 实名认证状态 */
    private var authStatus : String = "0"

    // Failures of the pay-password query end here and are written only to the debug log under
    // className, so the user sees nothing.
    override fun logMessage(message: String?) {
       LogUtils.debug(className, message)
    }

    /**
     * createPresenter
     */
    override fun createPresenter(): SettingPresenter? {
        return SettingPresenter()
    }

    /**
     * 检测密码设置状态
     */
    override fun onPayPasswdStatusLoaded(item: HomePayPasswdQuery.HomePayPasswdQueryItem) {
        // Stores the status as text so onMultiClick can forward it; until the first response after
        // onResume arrives, the field keeps its initial value.
        payPasswdStatus = item.payPasswdStatus.toString()
    }

    override fun onVersionInfoLoaded(versionInfo: VersionResponse.VersionInfo) {
        // Starts UpdateAppService with the server's version info and the callback that
        // UpdateAppService itself provides.
        UpdateAppService(this@SettingActivity, UpdateAppService.getCallback())
                .startUpdate(versionInfo, true)
    }

    override fun showVersionError(msg: String?) {
        showToast(msg)
    }

    /**
     * initView
     */
    override fun initView() {
        super.initView()
        // Falls back to "0" when the screen has no launch arguments or no AuthStatus key; the
        // value is later forwarded under a different key, mAuthStatus.
        authStatus = argsBundle?.getString("AuthStatus") ?: "0"
        // The label below uses whatever upgrade info Beta holds at this moment and is never
        // refreshed, while checkForUpgrade reads that info again on each click.
        Beta.checkUpgrade(true, true)
        val upgradeInfo = Beta.getUpgradeInfo()
        if (upgradeInfo != null) {
            // The first label shows the available version, the second the installed version.
            mVersionName.text = "有新版本 V${upgradeInfo.versionName}"
        } else {
            mVersionName.text = "V${AppUtils.getVersionName(this)}"
        }
    }

    /**
     * initListeners
     */
    override fun initListeners() {
        super.initListeners()
        /* 修改商户登录账号*/
        mModifyAccount.setOnClickListener(this)
        /* 修改登陆密码*/
        mModifyPwd.setOnClickListener(this)
        /* 关于我们*/
        mAbout.setOnClickListener(this)
        /* 版本升级*/
        mVersion.setOnClickListener(this)
        /* 退出登陆*/
        mLoginOut.setOnClickListener(this)
        /* 退出商户*/
        mLogout.setOnClickListener(this)
        /* 用户协议*/
        mUser.setOnClickListener(this)
        /* 隐私政策*/
        mPolicy.setOnClickListener(this)
        /* 安全设置*/
        mSecuritySetting.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("设置")
    }


    override   fun onMultiClick(v: View) {
        // Branches on the clicked view's id; an id not listed here does nothing.
        when (v.id) {

            R.id.mModifyAccount ->   //修改商户账号
                NavigationManager.openModifyAccount(this, navBundle)
            R.id.mModifyPwd ->//修改登陆密码
                NavigationManager.openModifyPwd(this, navBundle)
            R.id.mAbout ->//关于
            {
                showToast("关于我们")
            }
            R.id.mVersion ->//版本升级
                checkForUpgrade()
            R.id.mLoginOut -> { //退出登录
                // Confirming sends the logout request, which also clears the saved user info, then
                // opens the password login screen and finishes the activities tracked by
                // AppManager.
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("您确定要退出?")
                        .withTitle("退出登录")
                        .withConfirmBtn {
                            presenter?.logout()
                            NavigationManager.openLoginPwd(this, navBundle)
                            AppManager.finishAllActivity()
                        }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(supportFragmentManager, "test")
            }
            R.id.mLogout ->//退出商户
                NavigationManager.openLogout(this, navBundle)
            R.id.mUser//用户协议
            -> {
                // Title and address are written into argsBundle, the bundle this screen was
                // launched with; if that bundle is null nothing is stored and openWebView receives
                // null.
                argsBundle?.putString("web_title",  "用户协议")
                argsBundle?.putString("web_url", "https://h5.example/#/aerveAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }
            R.id.mPolicy//隐私政策
            -> {
                argsBundle?.putString("web_title", "隐私政策")
                argsBundle?.putString("web_url",  "https://h5.example/#/privateAgreement")

                NavigationManager.openWebView(this, argsBundle)
            }
            R.id.mSecuritySetting//安全设置
            -> {
                // Forwards the cached pay-password status and the auth status that initView read.
                navBundle?.putString("PayPasswdStatus", payPasswdStatus)
                navBundle?.putString("mAuthStatus", authStatus)
                NavigationManager.openSecuritySettings(this, navBundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on each resume, so a change made in a screen opened from here is picked up
        // when the user returns.
        presenter?.queryPayPasswdStatus()
    }

      private fun checkForUpgrade() {
        // A null upgrade info is treated as up to date and only shows a toast; otherwise
        // UpgradeActivity is started with request code 1000.
        if (Beta.getUpgradeInfo() == null) {
            showToast("目前是最新的版本")
        } else {
            val intent = Intent(this,UpgradeActivity::class.java)
            startActivityForResult(intent, 1000)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

}
