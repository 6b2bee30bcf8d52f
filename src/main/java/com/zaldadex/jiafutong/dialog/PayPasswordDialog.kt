/*
 * Shows a full-screen, centred dialog where the user types a payment password on a custom numeric
 * keyboard and then confirms it. show builds the view and binds KeyboardUtil to the MyPwdEditText,
 * then opens the keyboard once the dialog is shown. Each text change is copied into a local
 * string, and the confirm button checks that string before passing it to InputPayPwdListener and
 * dismissing.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.keyboard.KeyboardUtil
import com.zaldadex.jiafutong.keyboard.MyKeyboardView
import com.zaldadex.jiafutong.widgets.MyPwdEditText

object PayPasswordDialog {

    /**
     * Receives the password only after it passes validatePassword; the close button and outside
     * touches dismiss the dialog without any callback.
     */
    interface InputPayPwdListener {
        fun onPasswordInput(payPwd: String)
    }

    fun show(context: Activity, listener: InputPayPwdListener) {
        // 初始化Dialog
        val dialog = Dialog(context, R.style.DialogTheme)

        // 获取Dialog的布局
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_layout_pay_password, null)

        // 查找控件
        val mClose = dialogView.findViewById(R.id.mClose) as ImageView
        val mConfirm = dialogView.findViewById(R.id.mConfirm) as TextView
        val mPayPwdEditText = dialogView.findViewById(R.id.mPayPwd) as MyPwdEditText

        // 设置Dialog的view
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // 设置Dialog的位置
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        // 设置动画
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)

        // 设置Dialog的宽高属性
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // KeyboardUtil用于弹出键盘
        val mNumKeyboardUtil = KeyboardUtil(context, dialogView)

        // 将PayPwdEditText与KeyboardUtil绑定
        mNumKeyboardUtil.bindNumericKeyboard(mPayPwdEditText)

        // 监听Dialog的显示，显示后弹出键盘
        dialog.setOnShowListener {
            mNumKeyboardUtil.showKeyboardFor(MyKeyboardView.TYPE_ONLY_NUMBER, "1", mPayPwdEditText)
        }
        dialog.show()

        // Holds the latest text reported by the password field. It stays empty until the first
        // change, so tapping confirm at once fails validation and shows the toast.
        var payPwdStr = ""
        // 设置监听密码输入
        mPayPwdEditText.setOnTextChangeListener { str: String? ->
            payPwdStr = str!!
        }

        // 关闭
        mClose.setOnClickListener { dialog.dismiss() }

        // 确认
        mConfirm.setOnClickListener {
            if (validatePassword(payPwdStr)) {
                listener.onPasswordInput(payPwdStr)
                dialog.dismiss()
            } else Toast.makeText(context, "请输入6位数的支付密码", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Accepts any string of six or more characters, e.g. "123456" or "1234567". The emptiness
     * check adds nothing once the length test has passed.
     */
    private fun validatePassword(password: String): Boolean {
        return password.length >= 6 && !TextUtils.isEmpty(password)
    }
}
