/*
 * Shows a dialog that fills the screen, anchored to the bottom, whose only wired control is the
 * close button. It returns no input to the caller. Touches outside do not cancel it.
 * validateBankCard and InputAmountListener repeat the ones in InputAmountDialog: text under 16
 * characters shows a toast and returns false.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.zaldadex.jiafutong.R

/**
 * 自定义 输入短信验证码的弹框
 */
object InputSmsDialog {


    /**
     * 输入短信验证码的
     */
    fun show(context: Context) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.home_dialog_layout_input_sms, null)
        // 关闭
        val mClose = view.findViewById<ImageView>(R.id.mClose)


        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // Unlike the other dialogs here, both width and height match the parent.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Close is the dialog's only exit besides the system back action.
        mClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    private fun validateBankCard(account: String, context: Context): Boolean {
        if (account.length >= 16) {
            return true
        }
        Toast.makeText(context, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * 输入内容的监听器
     */
    interface InputAmountListener {
        fun onAmountInput(amount: String)
    }
}
