/*
 * Shows a confirmation dialog that cannot be cancelled, with the payment amount and method set as
 * text exactly as given. Confirm calls onCustomerServiceClick on the listener and then dismisses.
 * Cancel dismisses with no callback, so the caller is told only about a confirmation.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.zaldadex.jiafutong.R

object GoToPayConfirmDialog {

    interface CustomerServiceListener {
        fun onCustomerServiceClick()
    }


    /**
     * 确认支付弹窗
     */
    fun show(context: Context, amount: String, paymentMethod: String, listener: CustomerServiceListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.home_goto_payconfirm_activity,null)
        dialog.setContentView(view)
        // The back key and outside touches are disabled, so the user must pick confirm or cancel.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The dialog is shown before its text is filled in. The views already exist after
        // setContentView, so the later setters still update the visible dialog.
        dialog.show()

        val mAmount = view.findViewById<TextView>(R.id.mAmount)
        val mPayMethod = view.findViewById<TextView>(R.id.mPayMethod)
        val mConfirmPayment = view.findViewById<TextView>(R.id.mConfirmPayment)
        val mCancel = view.findViewById<TextView>(R.id.mCancel)
        mAmount.text = amount
        mPayMethod.text=paymentMethod
        mConfirmPayment.setOnClickListener {
            listener.onCustomerServiceClick()
            dialog.dismiss()
        }

        mCancel.setOnClickListener {
            dialog.dismiss()
        }

    }
}
