/*
 * Shows a centered summary of a withdrawal before the user confirms it: the amount and two
 * deductions, a fee and an individual charge. Confirming runs the listener and then dismisses the
 * dialog, while the close icon dismisses without calling it.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R

object ConfirmDrawDialog {

    interface ConfirmDrawListener {
        fun onConfirm()
    }

    fun show(
        context: Context,
        amount: String?,
        fee: String?,
        individual: String?,
        listener: ConfirmDrawListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val contentView = LayoutInflater.from(context).inflate(R.layout.mine_dialog_layout_confirm_draw, null)
        val mAmount = contentView.findViewById<TextView>(com.pos.fuyu.R.id.mAmount)
        val mFee = contentView.findViewById<TextView>(com.jiahe.jiafutong.R.id.mFee)
        val mIndividualFee = contentView.findViewById<TextView>(R.id.mIndividual)
        val mClose = contentView.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val mConfirm = contentView.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)

        dialog.setContentView(contentView)
        // Touching outside does not close it; setCanceledOnTouchOutside leaves the Dialog's
        // default back-key cancel in place.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The amount is shown exactly as passed, with no currency sign, while both deductions get
        // a leading -¥; for example, a fee of "2.00" displays as -¥2.00.
        mAmount.text = amount
        mFee.text = "-¥$fee"
        mIndividualFee.text = "-¥$individual"
        mConfirm.setOnClickListener {
            listener?.onConfirm()
            dialog.dismiss()
        }
        mClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
