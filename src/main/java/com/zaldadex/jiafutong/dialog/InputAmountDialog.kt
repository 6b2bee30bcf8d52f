/*
 * Shows a full-width input dialog pinned to the bottom edge, and hands the typed text to an
 * InputAmountListener only after the text passes a length check. show inflates the layout, sets up
 * the window, wires the close and finish buttons, and then displays the dialog. The finish handler
 * calls validateBankCard. That check shows a toast and returns false for short text, so the
 * listener fires and the dialog closes only on accepted input.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.widgets.ClearEditText

/**
 * 自定义 输入金额的弹框
 */
object InputAmountDialog {


    /**
     * 输入银行卡号并校验的框
     */
    fun show(context: Context, listener: InputAmountListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.mine_dialog_layout_input_amount, null)
        // 关闭
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        // 完成
        val mFinish = view.findViewById<TextView>(R.id.mFinish)
        // 账号
        val mAccount = view.findViewById<ClearEditText>(R.id.mAccount)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // The window is full width and only as tall as its content, so the sheet sits along the
        // bottom of the screen.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        mClose.setOnClickListener { dialog.dismiss() }
        mFinish.setOnClickListener {
            // On failure the dialog stays open with the toast, so the user can correct the field.
            // On success the listener runs before dismiss.
            if (validateBankCard(mAccount.text.toString(), context)) {
                listener.onAmountInput(mAccount.text.toString())
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun validateBankCard(account: String, context: Context): Boolean {
        // Only the length is checked, counted in characters: 15 characters returns false, while 16
        // or more returns true whatever the characters are.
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
