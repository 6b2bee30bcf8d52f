/*
 * Shows a centred, animated consent dialog that back presses and outside taps cannot dismiss, so
 * agree and disagree are the only ways to close it. The two link taps report to the listener and
 * leave the dialog open. Agree and disagree dismiss the dialog first and then call the listener,
 * so listener code runs after the dialog is gone.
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

object UserPolicyDialog {

    interface PolicyListener {
        fun onAgree()
        fun onDisagree()
        fun openUserAgreement()
        fun openPrivacyPolicy()
    }

    fun show(context: Context, listener: PolicyListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_user_policy, null)
        dialog.setContentView(v)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // The width is 300 dp passed through DensityUtil.dip2px, and the height follows the
        // content.
        window.setLayout(DensityUtil.dip2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

        v.findViewById<TextView>(R.id.mUserAgreement).setOnClickListener { listener.openUserAgreement() }
        v.findViewById<TextView>(R.id.mPrivacyPolicy).setOnClickListener { listener.openPrivacyPolicy() }
        v.findViewById<TextView>(R.id.mAgree).setOnClickListener {
            dialog.dismiss()
            listener.onAgree()
        }
        v.findViewById<TextView>(R.id.mDisagree).setOnClickListener {
            dialog.dismiss()
            listener.onDisagree()
        }
    }
}
