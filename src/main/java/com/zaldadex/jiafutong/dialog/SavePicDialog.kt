/*
 * Shows a bottom sheet with one save-picture action and a dismiss row, reusing a layout that has
 * three text rows. The top row is relabelled and reports to SaveItemListener before closing. The
 * middle row is hidden, and the bottom row only closes the dialog.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R

/**
 *Description       保存图片dialog
 */
object SavePicDialog {

    fun show(
        context: Context,
        listener: SaveItemListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.mine_dialog_layout_choice_end_time, null)
        dialog.setContentView(v)
        // Outside touches do not close it. setCancelable is not called, so the back key still
        // cancels the dialog as the Dialog default allows.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val mTop = v.findViewById<TextView>(R.id.mTop)
        val mCenter = v.findViewById<TextView>(R.id.mCenter)
        val mBottom = v.findViewById<TextView>(R.id.mBottom)
        mTop.text = "保存图片"
        mCenter.visibility = View.GONE
        mTop.setOnClickListener {
            listener.onSaveItem()
            dialog.dismiss()
        }

        mBottom.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    interface SaveItemListener {
        fun onSaveItem()
    }
}
