/*
 * Shows a 270dp-wide, cancellable confirmation dialog for unbinding the item named by unBindUid.
 * Confirming passes that uid to the listener and then closes the dialog. The dialog is kept in a
 * field on the object so that dismiss() can also close it from outside.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.DensityUtil

/**
 *描述：解绑提示Dialog
 */
object UnBindDeviceDialog {
    /**
     * Shared by every call: a second show() replaces this reference, after which dismiss() reaches
     * only the newest dialog; the older one can still close by back press or an outside touch.
     */
    private var dialog: Dialog? = null
    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(context: Context, unBindUid:String, listener: UnBindListener) {
        dialog = Dialog(context, R.style.DialogTheme)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.unbind_device_dialog, null)
        dialog?.setContentView(dialogView)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        val dialogWindow: Window = dialog?.window!!
        dialogWindow.setGravity(Gravity.CENTER) //显示的位置
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style) //动画效果
        // dip2px turns the 270dp width into pixels for the current screen density.
        dialogWindow.setLayout(DensityUtil.dip2px(context, 270f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
        val mBind = dialogView.findViewById<TextView>(com.jiahe.jiafutong.R.id.mBind)
        val mCancel = dialogView.findViewById<TextView>(com.jiahe.jiafutong.R.id.mCancel)
        mBind.setOnClickListener {
            // The listener runs first, so the dialog is still showing while onUnBind handles the
            // uid.
            listener.onUnBind(unBindUid)
            dismiss()
        }
        mCancel.setOnClickListener {
            dismiss()
        }
    }

    interface UnBindListener {
        fun onUnBind(unBindUid: String)
    }
}
