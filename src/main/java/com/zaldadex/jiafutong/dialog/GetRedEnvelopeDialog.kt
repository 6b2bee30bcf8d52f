/*
 * Shows a red-envelope message in a modal dialog that the back key and outside touches cannot
 * close, so it ends only through its open button or close icon. The item's image, button label and
 * isButtonShow value decide what appears. Each button passes the same item to
 * OpenRedEnvelopeListener before the dialog is dismissed.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

object GetRedEnvelopeDialog {

    interface OpenRedEnvelopeListener {
        fun onEnvelopeClosed(item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo)
        fun onEnvelopeOpened(item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo)
    }

    /**
     * 开红包弹窗
     */
    fun show(context: Context, item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo, listener: OpenRedEnvelopeListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.get_red_envelope_dialog_layout,null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()

        val open = view.findViewById<TextView>(R.id.mConfirm)
        val close = view.findViewById<ImageView>(R.id.mClose)
        val mSDV = view.findViewById<SimpleDraweeView>(R.id.mSDV)
        // A null imgUrl skips loading and leaves the image view as inflated.
        item.imgUrl?.let { FrescoUtils.loadImage(it,mSDV) }
        open.text=item.buttonName
        // An empty label hides the open button, and the check below then forces the close icon
        // visible, so at least one way out is always on screen.
        if (TextUtils.isEmpty(item.buttonName)){
            open.visibility = View.GONE
        }else{
            open.visibility = View.VISIBLE
        }
        // The listener runs before dismiss, while the dialog is still showing.
        open.setOnClickListener {
            listener.onEnvelopeOpened(item)
            dialog.dismiss()
        }
        // The close icon shows for the exact string "0", or when the open button is hidden.
        // Otherwise any other value, including null, hides it.
        if (item.isButtonShow=="0" || TextUtils.isEmpty(item.buttonName)){
            close.visibility = View.VISIBLE
        }else{
            close.visibility = View.GONE
        }
        close.setOnClickListener {
            // Closing reports onEnvelopeClosed rather than onEnvelopeOpened, so callers can tell
            // the two outcomes apart.
            listener.onEnvelopeClosed(item)
            dialog.dismiss()
        }
    }
}
