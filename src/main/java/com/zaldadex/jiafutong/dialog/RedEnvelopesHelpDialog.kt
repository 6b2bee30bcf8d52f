/*
 * Shows a centered explanation dialog with a fixed title and the caller's tag text as its body.
 * The dialog can be closed only by its confirm button. Each call builds a new dialog, and no
 * reference is kept afterwards.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R

object RedEnvelopesHelpDialog {
    fun show(context: Context, tag: String?) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.red_envelopes_help_dialog, null)
        dialog.setContentView(v)
        // Back and outside touches are both disabled, so mConfirm is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //初始化View
        val tvTitle = v.findViewById<TextView>(com.jiahe.jiafutong.R.id.mTitle)
        val tvContentHint = v.findViewById<TextView>(R.id.mContentHint)
        //显示内容
        tvTitle.text = "说明"
        // The tag string is used as the body text exactly as passed, and it may be null.
        tvContentHint.text = tag
        val mConfirm = v.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)
        mConfirm.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
