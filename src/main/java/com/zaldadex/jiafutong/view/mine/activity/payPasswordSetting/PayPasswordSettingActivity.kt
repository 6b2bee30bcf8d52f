/*
 * Collects a six-digit payment password twice on a custom numeric keyboard, checks the two entries
 * locally, and hands submission to PayPasswordSettingPresenter, which reads the values back
 * through the View getters. initWindow takes the verify code and code type from the launch
 * arguments, and initListeners wires up the keyboard, masking and text watchers. Either field's
 * text change can call submitPassword. The presenter answers through onSetPwdResult or
 * onModifyPwdResult, which show a toast for the status and close this screen along with
 * ModifyPasswordVerifyCodeActivity.
 */
package com.zaldadex.jiafutong.view.mine.activity.payPasswordSetting

import android.text.method.ReplacementTransformationMethod
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.keyboard.KeyboardUtil
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DebuggerUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode.ModifyPasswordVerifyCodeActivity
import com.zaldadex.jiafutong.widgets.MyPwdEditText
import kotlinx.android.synthetic.main.activity_pay_password_setting.*
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.keyboard.MyKeyboardView

class PayPasswordSettingActivity : BackBaseActivity<PayPasswordSettingContract.View, PayPasswordSettingPresenter>(), PayPasswordSettingContract.View {

    /**
     * These fields are filled by initWindow and the text listeners, and the presenter reads them
     * back through getVerifyCode, getPayPwd and getRePwd.
     */
    var mVerifyCode: String? = null
    var password: String? = null
    var rePassword: String? = null
    /**
     * Starts empty, but initWindow replaces it with the argument, which may be null. "15" changes
     * the title and selects the forget-password request in the presenter.
     */
    var codeType: String? = ""

    /**
     * These are parallel arrays for ReplacementTransformationMethod: the digit at index i is
     * displayed as masks[i], so every digit shows as '*' while the field text keeps the real
     * digits.
     */
    var digits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
    var masks = charArrayOf('*', '*', '*', '*', '*', '*', '*', '*', '*', '*')
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_password_setting
    }

    override fun createPresenter(): PayPasswordSettingPresenter {
        return PayPasswordSettingPresenter()
    }

    override fun initWindow() {
        super.initWindow()
        DebuggerUtils.exitIfDebugged(this)
        setActionBarTitle("设置交易密码")
        mVerifyCode = argsBundle?.getString("verifyCode")
        codeType = argsBundle?.getString("codeType")
        if (codeType == "15") {
            setActionBarTitle("设置新密码")
        }
    }

    override fun getVerifyCode(): String? {
        return mVerifyCode
    }

    override fun getPayPwd(): String? {
        return password
    }

    override fun getRePwd(): String? {
        return rePassword
    }

    override fun initListeners() {
        super.initListeners()
        // Both password fields share this one keyboard instance, which is attached to llroot.
        val mKeyboardUtil = KeyboardUtil(this, llroot)
        mKeyboardUtil.bindKeyboard(MyKeyboardView.TYPE_ONLY_NUMBER, "1", setting_pwd)
        mKeyboardUtil.bindKeyboard(MyKeyboardView.TYPE_ONLY_NUMBER, "1", setting_re_pwd)

        // Posted to the view's queue so the keyboard opens for the first field after the current
        // layout pass.
        setting_pwd.post(Runnable {
            mKeyboardUtil.showKeyboardFor(MyKeyboardView.TYPE_ONLY_NUMBER, "1", setting_pwd)
        })
        setting_pwd?.setOnTextChangeListener(object : MyPwdEditText.OnTextChangeListener {
            override fun onTextChange(s: String?) {
                password = s
                // Editing the first field after the second is already complete submits again, so a
                // change to either entry re-runs the checks.
                if (password?.length == 6 && rePassword?.length == 6) {
                    submitPassword()
                }
            }

        })
        setting_re_pwd?.setOnTextChangeListener(object : MyPwdEditText.OnTextChangeListener {
            override fun onTextChange(s: String?) {
                // only lengths are logged so the password itself never reaches the log
                LogUtils.info("输入监听", "${s?.length} - ${password?.length}")
                rePassword = s
                // The second field submits as soon as it reaches six characters, whatever the
                // first holds. submitPassword then rejects an empty, short or mismatched first
                // entry with a toast.
                if (s!!.length == 6) {
                    submitPassword()
                }

            }

        })
        setting_pwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digits
            }

            override fun getReplacement(): CharArray {
                return masks
            }
        }
        setting_re_pwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digits
            }

            override fun getReplacement(): CharArray {
                return masks
            }
        }
    }

    /**
     * The checks run in order (empty, then length, then equality), and each one toasts and returns
     * early. For example, "123456" and "123465" pass the first two checks and stop at the
     * mismatch. Only when all three pass does the presenter get codeType.
     */
    private fun submitPassword() {
        if (getPayPwd().isNullOrEmpty() || getRePwd().isNullOrEmpty()) {
            showToast("支付密码不能为空")
            return
        }
        if (getRePwd()?.length != 6 || getPayPwd()?.length != 6) {
            showToast("请输入6位数密码")
            return
        }
        if (getPayPwd() != getRePwd()) {
            showToast("两次密码不一致")
            return
        }
        presenter?.submit(codeType)
    }
    /**
     * Status "0" toasts success, "1" clears both fields, and "2" toasts an error; any other status
     * shows nothing. The refresh event, finish and closing of ModifyPasswordVerifyCodeActivity
     * below run for every status.
     */
    override fun onSetPwdResult(passwdStatus: String?) {
        when (passwdStatus) {
            "0" -> {
                showToast("设置成功")
                finish()
            }
            "1" -> {
                showToast("密码复杂度不高,请重新设置")
                setting_pwd?.setText("")
                setting_re_pwd?.setText("")
            }
            "2" -> {
                showToast("密码异常")
            }
        }
        // Only the set path posts this aggregateRefresh event; onModifyPwdResult does not.
        postCashAccountRefresh(Constants.EventBusCode.aggregateRefresh)
        finish()
        AppManager.finishActivity(ModifyPasswordVerifyCodeActivity::class.java)
    }

    /**
     * Handles statuses the same way as onSetPwdResult, but with the new-password toast and no
     * refresh event.
     */
    override fun onModifyPwdResult(passwdStatus: String?) {
        when (passwdStatus) {
            "0" -> {
                showToast("您的新密码已设置成功")
                finish()
            }
            "1" -> {
                showToast("密码复杂度不高,请重新设置")
                setting_pwd?.setText("")
                setting_re_pwd?.setText("")
            }
            "2" -> {
                showToast("密码异常")
            }
        }
        finish()
        AppManager.finishActivity(ModifyPasswordVerifyCodeActivity::class.java)
    }
    /**
     * Wraps the code in a CashAccountEvent flagged for refresh and sends it through postEvent.
     */
    private fun postCashAccountRefresh(cashAccountRefreshCode: Int) {
        val event = CashAccountEvent()
        event.code = cashAccountRefreshCode
        event.isRefresh = true
        postEvent(event)
    }
    override fun showError(msg: String?) {
        showToast(msg)
    }
}
