/*
 * Salesman settings screen. Rows open account or password editing, the user agreement and privacy
 * pages in a web view, an about toast, a version check, and a confirmed logout. On every resume it
 * asks the presenter for the pay-password status and keeps the result in payPasswordStatus.
 * Version info pushed from the presenter starts UpdateAppService. The version row instead checks
 * Bugly's upgrade info and opens UpgradeActivity.
 */
package com.zaldadex.jiafutong.view.salesman.activity.setting

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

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

class SalesmanSettingActivity : BackBaseActivity<SalesmanSettingContract.View, SalesmanSettingPresenter>(), SalesmanSettingContract.View {
    /**
     * 支付密码状态
     */
    private var payPasswordStatus: String = ""

    /**
     * Default "0" is always replaced in initView by the bundle's "AuthStatus" value.
     */
    private var authStatus: String = "0"

    override fun showLog(message: String?) {
        LogUtils.debug(className, message)
    }

    override fun createPresenter(): SalesmanSettingPresenter? = SalesmanSettingPresenter()

    override fun showPayPasswordStatus(info: HomePayPasswdQuery.HomePayPasswdQueryItem) {
        // Stored through toString, so a null status would be kept as the text "null".
        payPasswordStatus = info.payPasswdStatus.toString()
    }

    override fun showVersionInfo(info: VersionResponse.VersionInfo) {
        UpdateAppService(this, UpdateAppService.getCallback()).startUpdate(info, true)
    }

    override fun showMessage(message: String?) {
        showToast(message)
    }

    override fun initView() {
        super.initView()

        val bundle = argsBundle

        // toString on a nullable result means a missing bundle or key stores the string "null",
        // not the default "0".
        authStatus = bundle?.getString("AuthStatus").toString()

        val version = findViewById<TextView>(R.id.mVersionName)
        // Prefixes the version name, e.g. 1.2.3 is shown as V1.2.3.
        version.text = "V" + AppUtils.getVersionName(this)
    }

    /**
     * Registers the activity as click listener for each row; these ids match the branches in
     * onMultiClick.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<RelativeLayout>(R.id.mModifyAccount).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mModifyPwd).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mAbout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mVersion).setOnClickListener(this)
        findViewById<TextView>(R.id.mLoginOut).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUser).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mPolicy).setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("设置")
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_salesman_setting

    /**
     * Dispatches on the clicked view id; any other id does nothing.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mModifyAccount -> NavigationManager.openModifyAccount(this, navBundle)

            R.id.mModifyPwd -> NavigationManager.openModifyPwd(this, navBundle)

            R.id.mAbout -> showToast("关于我们")

            R.id.mVersion -> openUpgradePage()

            R.id.mLoginOut -> CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您确定要退出?").withTitle("退出登录")
                    .withCancelBtn()
                    .withConfirmBtn {
                        // Logout runs first, clearing the saved user info, before the login screen
                        // opens and all activities are finished.
                        presenter?.logout()
                        NavigationManager.openLoginPwd(this@SalesmanSettingActivity, navBundle)
                        AppManager.finishAllActivity()
                    }.withAutoDismiss(true).buildDialog().show(supportFragmentManager, "test")

            R.id.mUser -> {
                // Writes into this screen's own argsBundle and passes it on; if argsBundle is
                // null, nothing is written and null is passed to openWebView.
                argsBundle?.putString("web_title", "用户协议")
                argsBundle?.putString("web_url", "https://agreements.example/#/userAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }

            R.id.mPolicy -> {
                argsBundle?.putString("web_title", "隐私政策")
                argsBundle?.putString("web_url", "https://agreements.example/#/privacyAgreement")
                NavigationManager.openWebView(this, argsBundle)
            }
        }
    }

    private fun openUpgradePage() {
        //检测是否有新版本
        val upgradeInfo = Beta.getUpgradeInfo()
        // Null upgrade info from Beta means no newer version is known, so only a toast is shown;
        // otherwise UpgradeActivity starts with request code 1000.
        if (upgradeInfo == null) {
            showToast("目前是最新的版本")
        } else {
            startActivityForResult(Intent(this, UpgradeActivity::class.java), 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the stored pay-password status refreshes after returning from
        // other screens.
        presenter?.queryPayPasswd()
    }
}
