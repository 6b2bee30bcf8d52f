/*
 * Shows a centered, non-cancelable consent popup 300 dp wide with agree and refuse buttons. Each
 * button calls its matching listener method and then dismisses, so leaving the dialog always goes
 * through one of the two callbacks. dpToPx turns the fixed dp width into pixels for the current
 * screen.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.zaldadex.jiafutong.R

object FacePayDialog {

    interface PolicyListener {
        fun onAgree()
        fun onRefuse()
    }

    fun show(context: Context, listener: PolicyListener) {

        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_face_pay, null)
        dialog.setContentView(view)
        // Back press and outside taps are blocked, so the user has to choose agree or refuse.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_style)
            // The width is a fixed dp size converted to pixels, while the height wraps the
            // content.
            this.setLayout(context.dpToPx(300f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()

        val mAgree = view.findViewById<TextView>(R.id.mAgree)
        val mRefuse = view.findViewById<TextView>(R.id.mRefuse)

        mAgree.setOnClickListener {
            listener.onAgree()
            dialog.dismiss()
        }
        mRefuse.setOnClickListener {
            listener.onRefuse()
            dialog.dismiss()
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 300 dp at density 2.625 gives 787.5 + 0.5 = 788.
     */
    private fun Context.dpToPx(dipValue: Float): Int {
        val scale = resources.displayMetrics.density;
        return (dipValue * scale + 0.5f).toInt()
    }
}
