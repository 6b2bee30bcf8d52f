/*
 * Shows a centred payment confirmation with the amount, the payee and a custom password field.
 * While the field holds exactly six characters, confirm sends the password through onPwdEntered
 * and closes the dialog. The close icon dismisses the dialog and then calls onClose. Back and
 * outside touches are disabled, so these two controls are the only ways out.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.widgets.MyPwdEditText

object PayInputPwdDialog {

    interface CustomerServiceListener {
        fun onPwdEntered(pwd: String?)
        fun onClose()
    }


    fun showPayPwdDialog(
        context: Context,
        amount: String?,
        beneficiary: String?,
        listener: CustomerServiceListener
    ) {
        val mDialog = Dialog(context, R.style.DialogTheme)
        val mView =
            LayoutInflater.from(context).inflate(R.layout.pay_before_input_pwd_dialog, null)
        mDialog.setContentView(mView)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.show()
        val mAmount = mView.findViewById<TextView>(R.id.mAmount)
        // Amount and beneficiary are shown as given; a null value shows empty text.
        mAmount.text = amount
        val llroot = mView.findViewById<LinearLayout>(R.id.llroot)
        val mBeneficiary = mView.findViewById<TextView>(R.id.mBeneficiary)
        mBeneficiary.text = beneficiary
        val mConfirmPayment = mView.findViewById<TextView>(R.id.mConfirmPayment)
        val mClose = mView.findViewById<ImageView>(R.id.mClose)
        val inputPwd = mView.findViewById<MyPwdEditText>(R.id.input_pwd)
        // the confirm button only responds once a full six-digit password has been entered
        inputPwd?.setOnTextChangeListener { s ->
            if (s != null && s.length==6){
                // The click handler is bound again on each change that reaches length 6. It reads
                // inputPwd.text when clicked, not the s captured here.
                mConfirmPayment.setOnClickListener {
                    listener.onPwdEntered(inputPwd.text.toString())
                    mDialog.dismiss()
                }
            } else {
                // Removing the handler makes confirm clicks do nothing again, for example after
                // the sixth digit is deleted.
                mConfirmPayment.setOnClickListener(null)
            }
        }
        mClose.setOnClickListener {
            // Here the dialog is dismissed before the callback, the reverse of the confirm path.
            mDialog.dismiss()
            listener.onClose()
        }
    }

}
