/*
 * Shows a centered, full-width popup that loads the image at the given URL into a drawee view
 * through FrescoUtils and closes only when its close icon is tapped.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.FrescoUtils

object CustomerMerchantCertificationDialog {

    interface CustomerMerCertListener {
        fun onCertified()
    }

    fun show(context: Context, url: String?) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.collect_dialog_layout_customer_merchant_certific, null)
        dialog.setContentView(view)
        // With back press and outside taps both blocked, the close icon's listener is the only way
        // this dialog goes away.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_style)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()

        // Views are looked up after show(); this works because they come from the already inflated
        // view held in view.
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        val mMerAuthIv = view.findViewById<SimpleDraweeView>(R.id.mMerAuthIv)

        // A null url skips the load, so the dialog still appears but the image view is left
        // without a loaded picture.
        if (null != url) {
            FrescoUtils.loadImage(url, mMerAuthIv)
        }

        mClose.setOnClickListener {
            dialog.dismiss()
        }
    }
}
