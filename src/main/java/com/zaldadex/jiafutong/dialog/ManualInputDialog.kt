/*
 * Shows a centered dialog for entering an SN string and reports the result through a
 * ManualInputListener. Neither back nor an outside touch cancels it, so it ends only through its
 * two buttons. Confirm passes non-empty text to onSnConfirmed and dismisses, and cancel calls
 * close and dismisses. The views are looked up and their listeners attached after show, on the
 * same inflated view.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.widgets.ClearEditText

/**
 * 自定义手动输入SN号的对话框
 */
object ManualInputDialog {


    fun show(context: Context, listener: ManualInputListener) {
        val builder = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v: View = inflater.inflate(R.layout.dialog_manual_input, null)

        builder.setContentView(v)
        // With both cancel flags off, close and onSnConfirmed are the only endings the caller is
        // told about.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)

        val window = builder.window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        builder.show()

        val cBuy = v.findViewById<TextView>(R.id.mConfirm)
        val cCancel = v.findViewById<TextView>(R.id.mCancel)
        val cetSn: ClearEditText? = v.findViewById(R.id.mCetSn)

        cBuy.setOnClickListener {
            val sn = cetSn?.text.toString()
            when {
                // Empty text keeps the dialog open with a toast. Any other text, including
                // whitespace only, goes to the listener unchanged.
                TextUtils.isEmpty(sn) -> {
                    Toast.makeText(context, "请输入有效的sn号", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    listener.onSnConfirmed(sn)
                    builder.dismiss()
                }
            }
        }

        cCancel.setOnClickListener {
            // close is called before dismiss, so the listener runs while the dialog is still
            // showing.
            listener.close()
            builder.dismiss()
        }
    }

    /**
     * 获取SN号的监听器
     */
    interface ManualInputListener {
        fun onSnConfirmed(mSn: String)
        fun close()
    }
}
