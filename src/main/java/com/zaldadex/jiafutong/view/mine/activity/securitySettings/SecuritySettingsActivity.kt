/*
 * Runs the pay-password settings screen, where a switch toggles the password-free setting and rows
 * lead to setting, changing or resetting the pay password. Each onResume asks the presenter for
 * the current state, and onPayPasswdQuerySuccess then redraws the switch and chooses which rows to
 * show. The presenter does not take arguments; it reads status and payPassword back from this
 * view. So currentStatus, and inputPassword when turning the switch on, must be set before
 * updatePayPassword is called. A successful update calls onPayPasswordInfo, which queries again so
 * the screen shows the server's state.
 */
package com.zaldadex.jiafutong.view.mine.activity.securitySettings

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.SettingOpenPwdDialog
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import kotlinx.android.synthetic.main.mine_security_setting_activity.*

class SecuritySettingsActivity : BackBaseActivity<SecuritySettingsContract.View, SecuritySettingsPresenter>(), SecuritySettingsContract.View {
    // Both are read from argsBundle in initView and stay empty when the key is absent.
    private var codeType: String = ""
    private var authStatus: String = ""

    override fun createPresenter(): SecuritySettingsPresenter? {
        return SecuritySettingsPresenter()
    }


    // Null until the first query returns. While null, a switch tap takes the else branch and opens
    // the password dialog.
    private var currentStatus: String? = null
    // Set only after the dialog result passes validation. It is sent only while currentStatus is
    // "0".
    private var inputPassword: String? = null
    // The server's checkAmount goes between prefix and suffix, so a checkAmount of 200 yields
    // prefix + "200" + suffix.
    private var checkAmountPrefix = "*温馨提示：开启小额免密时，在付款码交易低于"
    private var checkAmountSuffix = "元时，无需再次验密。"

    // Every optional row is hidden first so rows from an earlier response do not stay visible
    // after a later query. Then a single branch reveals its own set.
    override fun onPayPasswdQuerySuccess(item: HomePayPasswdQuery.HomePayPasswdQueryItem) {
        currentStatus = item.passwdFlag.toString()
        mDoWithoutPWDAmount.text = "$checkAmountPrefix${item.checkAmount}$checkAmountSuffix"
        if (currentStatus == "0") {
            mSwitchStatus!!.setBackgroundResource(R.drawable.switch_open_im)
            (if (null != mSwitchStatus!!.background) true else false)
        } else {
            mSwitchStatus!!.setBackgroundResource(R.drawable.switch_close_im)
        }
        mSettingPwd!!.visibility = View.GONE
        mModifyPwd!!.visibility = View.GONE
        mModifyPwdLine!!.visibility = View.GONE
        mForgetPwd!!.visibility = View.GONE
        mForgetPwdLine!!.visibility = View.GONE
        mSmallAmountNoSecret!!.visibility = View.GONE
        mDoWithoutPWDAmount!!.visibility = View.GONE
        // When payPasswdStatus is "1", only the setting row can appear, and only if authStatus
        // passed in the arguments is also "1".
        if (!TextUtils.isEmpty(item.payPasswdStatus) && item.payPasswdStatus == "1") {
            if (authStatus == "1") {
                mSettingPwd!!.visibility = View.VISIBLE
            }
        } else {
            // The remaining rows appear only when the stored mobile differs from
            // Constants.DetectionAccount.getPhoneAccount(), so for that account every row stays
            // hidden.
            if (SPUtils.getUserInfo()?.mobile != Constants.DetectionAccount.getPhoneAccount()) {
                mModifyPwd!!.visibility = View.VISIBLE
                mModifyPwdLine!!.visibility = View.VISIBLE
                mForgetPwd!!.visibility = View.VISIBLE
                mForgetPwdLine!!.visibility = View.VISIBLE
                mSmallAmountNoSecret!!.visibility = View.VISIBLE
                mDoWithoutPWDAmount!!.visibility = View.VISIBLE
            }
        }
    }

    // The presenter pulls these two values through the contract when it builds the update request.
    override val status: String?
        get() = currentStatus

    override val payPassword: String?
        get() = inputPassword

    override fun getLayoutId(): Int {
        return R.layout.mine_security_setting_activity
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("密码设置")
        codeType = argsBundle?.getString("codeType") ?: ""
        authStatus = argsBundle?.getString("mAuthStatus") ?: ""
        // The row stays hidden until a query result decides whether to show it.
        mSettingPwd!!.visibility = View.GONE
    }

    override fun initListeners() {
        super.initListeners()
        mLoginPwd!!.setOnClickListener(this)
        mSettingPwd!!.setOnClickListener(this)
        mModifyPwd!!.setOnClickListener(this)
        mForgetPwd!!.setOnClickListener(this)
        mSwitchStatus!!.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of SettingOpenPwdDialog carrying the entered pay password
        if (requestCode == 3 && resultCode == 3) {
            val pwd = data?.getStringExtra("pwd")
            // This also covers a null Intent, since data?.getStringExtra then gives null.
            if (pwd.isNullOrEmpty()) {
                showToast("原支付密码不能为空")
                return
            }
            // For example, "12345" has length 5, so it shows a toast and nothing is sent.
            if (pwd.toString().length != 6) {
                showToast("请输入6位数密码")
                return
            }
            // Both values must be stored before the update, because updatePayPassword reads them
            // back through payPassword and status.
            inputPassword = pwd
            currentStatus = "0"
            presenter?.updatePayPassword()
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mLoginPwd -> NavigationManager.openModifyPwd(this, navBundle)
            com.jiahe.jiafutong.R.id.mSettingPwd -> {
                // The default "13" is used only for this tap when codeType is blank.
                navBundle?.putString("codeType", if (codeType.isBlank()) "13" else codeType)
                NavigationManager.openModifyPasswordVerifyCode(this, navBundle)
            }
            com.jiahe.jiafutong.R.id.mModifyPwd -> NavigationManager.openPayPasswordModify(this, navBundle)
            // Uses the same verify-code screen as the setting row but with its own default
            // codeType.
            com.jiahe.jiafutong.R.id.mForgetPwd -> {
                navBundle?.putString("codeType", if (codeType.isBlank()) "15" else codeType)
                NavigationManager.openModifyPasswordVerifyCode(this, navBundle)
            }
            // Turning the switch off changes the drawable at once and needs no password. The
            // server's state arrives on the next query.
            com.jiahe.jiafutong.R.id.mSwitchStatus -> if (currentStatus == "0") {
                currentStatus = "1"
                mSwitchStatus.setBackgroundResource(R.drawable.switch_close_im)
                presenter?.updatePayPassword()
            } else {
                // Request code 3 is the one onActivityResult checks for, together with result code
                // 3.
                startActivityForResult(Intent(this, SettingOpenPwdDialog::class.java), 3)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs after the dialog closes, since onActivityResult is delivered before onResume.
        presenter?.queryPayPasswordState()
    }

    override fun onPayPasswordInfo(info: PayPasswordStateResponse.PayPasswordInfo) {
        // Re-querying after a successful update redraws the switch and rows from the server's
        // state.
        presenter?.queryPayPasswordState()
        LogUtils.debug(className, info.msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    // A failed query is only logged, so the screen keeps whatever the last successful query drew.
    override fun onPayPasswordError(msg: String?) {
        LogUtils.debug(className, msg)
    }


}
