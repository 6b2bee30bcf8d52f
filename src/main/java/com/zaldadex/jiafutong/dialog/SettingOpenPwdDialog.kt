/*
 * Collects a six-digit numeric password in an activity shown as a dialog and returns it to the
 * caller as an activity result. initListeners binds a number-only custom keyboard to the password
 * field and masks each typed digit as '*'. Once the text reaches six characters, it stores the
 * text under the extra "pwd", sets result code 3 and finishes. initWindow sets the title and makes
 * the action bar's left icon close the screen, as the close view also does.
 */
package com.zaldadex.jiafutong.dialog

import android.content.Intent
import android.text.method.ReplacementTransformationMethod
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.keyboard.KeyboardUtil
import com.zaldadex.jiafutong.keyboard.MyKeyboardView
import com.zaldadex.jiafutong.utils.DebuggerUtils
import com.zaldadex.jiafutong.widgets.MyPwdEditText
import kotlinx.android.synthetic.main.setting_open_pwd_dialog.*

class SettingOpenPwdDialog : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun createPresenter(): BasePresenter<MvpView>? {
        return BasePresenter()
    }

    override fun initListeners() {
        val keyboardUtil = KeyboardUtil(this, llpwd)
        keyboardUtil.bindKeyboard(MyKeyboardView.TYPE_ONLY_NUMBER, "1", mOpenPwd)
        mOpenPwd?.setOnTextChangeListener(object : MyPwdEditText.OnTextChangeListener {
            override fun onTextChange(s: String?) {
                s?.let {
                    // Completion fires only at length six; shorter input just waits, and the
                    // keyboard popup is dismissed before finish.
                    if (it.length === 6) {
                        val i = Intent()
                        i.putExtra("pwd", it)
                        setResult(3, i)
                        keyboardUtil.dismissPopup()
                        finish()
                    }
                }

            }
        })
        // ReplacementTransformationMethod swaps each char of getOriginal for the char at the same
        // index of getReplacement, so every digit 0-9 is displayed as '*' while the field's text
        // keeps the real digits.
        mOpenPwd?.transformationMethod = object : ReplacementTransformationMethod() {
            override fun getOriginal(): CharArray {
                return digits
            }

            override fun getReplacement(): CharArray {
                return maskChars
            }
        }
        close.setOnClickListener {
            finish()
        }
        // Posted to the view's queue, so the keyboard opens after the current layout pass instead
        // of during initListeners.
        mOpenPwd.post {
            keyboardUtil.showKeyboardFor(MyKeyboardView.TYPE_ONLY_NUMBER, "1", mOpenPwd)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_open_pwd_dialog
    }


    // Must stay index-aligned with maskChars, and both hold ten entries.
    private var digits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')

    private var maskChars = charArrayOf('*', '*', '*', '*', '*', '*', '*', '*', '*', '*')

    override fun initWindow() {
        super.initWindow()
        DebuggerUtils.exitIfDebugged(this)
        setActionBarTitle("交易密码")
        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }
}
