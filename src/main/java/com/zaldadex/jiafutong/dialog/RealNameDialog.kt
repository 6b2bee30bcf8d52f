/*
 * Shows a centered, fixed-width prompt with a confirm action and a cancel action. The object keeps
 * the most recent Dialog in a field, so dismiss() can close it from the buttons or from outside
 * code. Confirm calls the listener first and then dismisses.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.DensityUtil

object RealNameDialog {

    /**
     * Each show call replaces this reference, so dismiss() acts only on the latest dialog.
     */
    private var dialog: Dialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(context: Context, listener: PolicyListener) {
        dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_real_name, null)
        dialog?.setContentView(v)
        dialog?.setCancelable(true)
        // Back and outside touches close this dialog too, and the listener is not called in those
        // cases.
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // The width is 270dp converted to pixels for this context, and the height wraps the
        // content.
        window.setLayout(DensityUtil.dip2px(context, 270f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Showing happens before the click listeners are set; all of this runs in the same call,
        // so no tap can come in between.
        dialog?.show()

        val tvRealName = v.findViewById<TextView>(R.id.mTvRealName)
        val tvCancel = v.findViewById<TextView>(com.jiahe.jiafutong.R.id.mCancel)
        tvRealName.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    interface PolicyListener {
        fun onConfirm()
    }
}
