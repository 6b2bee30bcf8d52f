/*
 * Collects the old, new and repeated six-digit pay passwords from three numeric-keyboard fields,
 * shows each digit as '*', and submits them through the presenter once the inputs are complete.
 * Each field's text-change listener caches its text in a private field, and the contract getters
 * read those fields back when the presenter builds its request. Submission always goes through
 * validateAndSubmit, which checks the inputs before calling submitModify. The verify code is read
 * from the launch bundle in initWindow. The presenter answers through onPasswordModifyResult or
 * showModifyError.
 */
package com.zaldadex.jiafutong.view.mine.activity.payPasswordModify

import android.text.method.ReplacementTransformationMethod
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.keyboard.KeyboardUtil
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DebuggerUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode.ModifyPasswordVerifyCodeActivity
import kotlinx.android.synthetic.main.activity_pay_password_modify.*
import com.zaldadex.jiafutong.keyboard.MyKeyboardView

class PayPasswordModifyActivity : BackBaseActivity<PayPasswordModifyContract.View, PayPasswordModifyPresenter>(),
    PayPasswordModifyContract.View {
    override fun getOldPayPasswd(): String? {
        return oldPayPasswd
    }

    /**
     * ReplacementTransformationMethod maps original[i] to replacement[i], so this array and
     * maskChars must stay the same length; any digit 0 to 9 is then drawn as '*', while the stored
     * text keeps the real digits.
     */
    var digitChars: CharArray = charArrayOf('0', '1','2','3','4','5','6','7','8','9')

    var maskChars: CharArray = charArrayOf('*', '*', '*', '*', '*','*', '*', '*', '*','*')
    override fun createPresenter() = PayPasswordModifyPresenter()

    /**
     * 获取原交易密码输入值
     */
    fun getOldPwdInput(): String? {
        return oldPayPasswd
    }

    fun setOldPwdInput(value: String?) {
        oldPayPasswd = value
    }

    /**
     * 获取设置的新交易密码输入值
     */
    fun getSettingPwdInput(): String? {
        return settingPasswd
    }

    fun setSettingPwdInput(value: String?) {
        settingPasswd = value
    }

    /**
     * 获取重复密码确认输入值
     */
    fun getRepeatPwdInput(): String? {
        return repeatPasswd
    }

    fun setRepeatPwdInput(value: String?) {
        repeatPasswd = value
    }

    /**
     * Filled only in initWindow from the launch bundle and sent unchanged by the presenter, so it
     * is null whenever the bundle or its key is missing.
     */
    private var verifyCode: String? = null

    fun getVerifyCodeValue(): String? {
        return verifyCode
    }

    fun setVerifyCodeValue(value: String?) {
        verifyCode = value
    }

    private var oldPayPasswd: String? = null

    private var settingPasswd: String? = null

    private var repeatPasswd: String? = null

    override fun getNewPayPasswd(): String? {
        return settingPasswd
    }

    override fun getRepeatPayPasswd(): String? {
        return repeatPasswd
    }

    override fun getVerifyCode(): String? {
        return verifyCode
    }

    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("修改交易密码")
        // Null when there is no bundle or no "verifyCode" entry, and that null is what
        // getVerifyCode later hands to the presenter.
        verifyCode = argsBundle?.getString("verifyCode")
        DebuggerUtils.exitIfDebugged(this)
    }

    /**
     * Rules are checked in order and the first failure shows one toast and returns, so only one
     * message appears. Example: new "123456" and repeat "123465" pass the empty and length checks,
     * then fail equality with "两次密码不一致". The old password is only checked for being non-empty
     * here.
     */
    private fun validateAndSubmit() {
        if (getOldPayPasswd().isNullOrEmpty()) {
            showToast("原支付密码不能为空")
            return
        }


        if (getNewPayPasswd().isNullOrEmpty()) {
            showToast("支付密码不能为空")
            return
        }

        if (getRepeatPayPasswd().isNullOrEmpty()) {
            showToast("支付密码不能为空")
            return
        }

        // The empty checks above have already ruled out null, so this compares real lengths.
        if (getRepeatPayPasswd()?.length != 6 || getNewPayPasswd()?.length != 6) {
            showToast("请输入6位数密码")
            return
        }

        if (getNewPayPasswd() != getRepeatPayPasswd()) {
            showToast("两次密码不一致")
            return
        }

        presenter?.submitModify()
    }
    override fun getLayoutId() = R.layout.activity_pay_password_modify

    override fun initListeners() {
        super.initListeners()
        // 初始化键盘工具
        val keyBoardUtil = KeyboardUtil(this, llroot)
        // Registers all three fields. showKeyboardFor below passes the same 5 and "1".
        keyBoardUtil.bindKeyboard(MyKeyboardView.TYPE_ONLY_NUMBER, "1", old_pwd, setting_pwd, setting_re_pwd)

        // Posting defers the keyboard until the view is attached, so it opens on the old-password
        // field once the screen is shown.
        old_pwd.post {
            keyBoardUtil.showKeyboardFor(MyKeyboardView.TYPE_ONLY_NUMBER, "1", old_pwd)
        }

        // Submits only when all three cached values are six characters long. Editing a field after
        // the others are already complete can therefore submit again.
        old_pwd?.setOnTextChangeListener { newText ->
            oldPayPasswd = newText // 缓存输入值以备后续使用
            val oldPwdInput = getOldPwdInput()
            if (oldPwdInput?.length == 6) {
                val settingPwdInput = getSettingPwdInput()
                if (settingPwdInput?.length == 6) {
                    val repeatPwdInput = getRepeatPwdInput()
                    if(repeatPwdInput?.length == 6){
                        validateAndSubmit()
                    }
                }
            }
        }

        // Same gate as the old-password listener, so completing the new password last also
        // triggers submission.
        setting_pwd?.setOnTextChangeListener { newText ->
            settingPasswd = newText // 缓存输入值以备后续使用
            val oldPwdInput = getOldPwdInput()
            if (oldPwdInput?.length == 6) {
                val settingPwdInput = getSettingPwdInput()
                if (settingPwdInput?.length == 6) {
                    val repeatPwdInput = getRepeatPwdInput()
                    if(repeatPwdInput?.length == 6){
                        validateAndSubmit()
                    }
                }
            }
        }

        // Only the repeat field's own length is checked here; the remaining rules are left to
        // validateAndSubmit.
        setting_re_pwd?.setOnTextChangeListener {
            LogUtils.debug("输入监听", "${it.length} - ${getSettingPwdInput()?.length}")
            repeatPasswd = it // 缓存输入值以备后续使用
                if (it.length == 6){
                validateAndSubmit()
            }
        }

        // 输入的数字以*显示
        old_pwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digitChars
            }

            override fun getReplacement(): CharArray {
                return maskChars
            }
        }
        setting_pwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digitChars
            }

            override fun getReplacement(): CharArray {
                return maskChars
            }
        }
        setting_re_pwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digitChars
            }

            override fun getReplacement(): CharArray {
                return maskChars
            }
        }
    }

    /**
     * "0" shows a success toast and falls through to the close below. "1" and "2" return early and
     * keep the screen open. A null status skips the let block entirely, so it closes the screen
     * without any toast.
     */
    override fun onPasswordModifyResult(passwdStatus: String?) {
        passwdStatus?.let {
            when (it) {
                "0" -> {
                    showToast("修改成功")
                }
                "1" -> {
                    // 密码复杂度不高，请重新设置
                    showToast("密码复杂度不高,请重新设置")
                    // The new password fields are cleared so the user can enter another one.
                    setting_pwd?.setText("")
                    setting_re_pwd?.setText("")
                    return
                }
                "2" -> {
                    // 密码异常
                    showToast("密码异常")
                    return
                }
                else -> {}
            }
        }
        // Runs for every status except "1" and "2", closing this screen and the verify-code screen together.
        finish()
        AppManager.finishActivity(ModifyPasswordVerifyCodeActivity::class.java)
    }

    /**
     * Called by the presenter when the reply code is not "0000"; the server's message is shown as
     * is.
     */
    override fun showModifyError(msg: String?) {
        showToast(msg)
    }
}
