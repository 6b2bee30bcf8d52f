/*
 * Wraps a plain Dialog showing loading_dialog in the Loading_Dialog style. Neither an outside
 * touch nor the back key can cancel it, so it closes only through dismissDialog.
 */
package com.zaldadex.jiafutong.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.zaldadex.jiafutong.R

class LoadingDialog(context: Context) {
    private var dialog: Dialog? = null

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.loading_dialog, null)
        dialog = Dialog(context, R.style.Loading_Dialog)
        dialog?.setCanceledOnTouchOutside(false) // 不可以手动取消
        dialog?.setCancelable(false) // 不可以手机自带的返回键取消
        dialog?.setContentView(view)
    }

    fun getDialog(): Dialog? {return dialog}

    fun setDialog(dialog: Dialog?) {this.dialog = dialog}

    fun dismissDialog() {
        // Any exception thrown by dismiss is swallowed.
        try {dialog?.dismiss()} catch(e: Exception) {}
    }

    fun showDialog() {
        dialog?.show()
    }

    fun releaseDialog() {
        // Drops the reference without dismissing. Later show and dismiss calls then do nothing,
        // since ?. skips the null.
        dialog = null
    }
}
