/*
 * Shows a full-screen, cancelable face-login prompt and keeps it in an object-level field so that
 * dismiss() can close it from elsewhere. The action bar's left icon closes it. The start button
 * calls onStart and then closes it.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.zaldadex.jiafutong.R
import per.goweii.actionbarex.common.ActionBarCommon

object FaceAuthDialog {

    /**
     * Holds only the most recently shown dialog: calling show() again replaces the reference, so
     * dismiss() reaches only the latest one.
     */
    private var dialog: Dialog? = null

    interface PolicyListener {
        fun onStart()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(context: Context, listener: PolicyListener) {

        // Uses DialogTheme2 and a MATCH_PARENT height in both directions, so the prompt fills the
        // screen instead of floating as a card.
        dialog = Dialog(context, R.style.DialogTheme2)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_face_auth, null)
        dialog?.setContentView(view)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.run {
            setWindowAnimations(R.style.dialog_anim_style)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        dialog?.show()

        val mABC: ActionBarCommon = view.findViewById(R.id.mABC)
        val mTvStartPhoto = view.findViewById<TextView>(R.id.mTvStartPhoto)

        mABC.getTitleTextView().setText("请正对手机，刷脸登录")
        mABC.getLeftIconView().setOnClickListener {
            dialog?.dismiss()
        }
        mTvStartPhoto.setOnClickListener {
            // onStart is called before the dialog closes.
            listener.onStart()
            dialog?.dismiss()
        }
    }
}
