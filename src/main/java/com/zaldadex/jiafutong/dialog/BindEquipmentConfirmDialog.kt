/*
 * Shows a centred confirmation dialog that displays a device serial number and reports the user's
 * choice to a BindEqListener. The object keeps only the most recently shown Dialog, so
 * dismissDialog acts on whichever call to show ran last.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.DensityUtil

object BindEquipmentConfirmDialog {

    /**
     * Reassigned on every call to show, so an earlier dialog still on screen can no longer be
     * reached through dismissDialog.
     */
    private var dialog: Dialog? = null

    fun dismissDialog(){
        dialog?.dismiss()
    }

    fun show(context: Context,sn: String,listener: BindEqListener){
        dialog = Dialog(context, R.style.DialogTheme)
        val inflate = LayoutInflater.from(context).inflate(R.layout.bind_equipment_confirm_dialog, null)
        dialog?.setContentView(inflate)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_style)
            // Width is fixed at 270 dp, converted to pixels for the screen's density; height
            // follows the content.
            setLayout(DensityUtil.dip2px(context, 270f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog?.show()
        val bind = inflate.findViewById<TextView>(com.jiahe.jiafutong.R.id.mBind)
        val cancel = inflate.findViewById<TextView>(com.jiahe.jiafutong.R.id.mCancel)
        val sn_text = inflate.findViewById<TextView>(com.jiahe.jiafutong.R.id.mSN)
        sn_text.text = "SN序列号："+sn
        // The listener runs before the dialog is dismissed. Leaving by back press or an outside
        // touch dismisses the dialog without calling onConfirm.
        bind.setOnClickListener {
            listener.onConfirm()
            dismissDialog()
        }
        cancel.setOnClickListener { dismissDialog() }
    }

    interface BindEqListener{
        fun onConfirm()
    }
}
