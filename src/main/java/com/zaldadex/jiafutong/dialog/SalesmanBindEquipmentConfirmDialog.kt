/*
 * Shows a centered confirmation dialog for binding a device by its SN, and lets callers close it
 * later through dismiss(). show() builds the dialog, stores it in the shared dialog field, fills
 * in the SN text and wires the two buttons. The bind button reports to the BindEqListener and then
 * closes the dialog, while cancel only closes it.
 */
package com.zaldadex.jiafutong.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.DensityUtil

/**
 * Description: (业务员管理——绑定设备确认 —— 例如扫码后确认绑定：SN码)
 */
object SalesmanBindEquipmentConfirmDialog {
    /**
     * Holds the dialog from the latest show() call so that dismiss() can close it from outside; it
     * stays null until show() runs.
     */
    private var dialog: Dialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    @SuppressLint("CutPasteId")
    fun show(
        context: Context, sn: String,
        listener: BindEqListener
    ) {
        dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.salesman_bind_equipment_confirm_dialog, null)
        dialog?.setContentView(v)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window!!.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.dialog_anim_style)
            // The width is 270 passed through DensityUtil.dip2px, and the height wraps the
            // content.
            window.setLayout(
                DensityUtil.dip2px(context,270f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        dialog?.show()
        val mBind = v.findViewById<TextView>(R.id.mBind)
        val mCancel = v.findViewById<TextView>(R.id.mCancel)
        val mSN = v.findViewById<TextView>(R.id.mSN)// SN序列号
        mSN.text = "SN序列号：$sn"
        // The listener is called before the dialog closes.
        mBind.setOnClickListener {
            listener.onBindConfirm()
            dismiss()
        }
        mCancel.setOnClickListener {
            dismiss()
        }
    }

    interface BindEqListener {
        fun onBindConfirm()
    }

}
