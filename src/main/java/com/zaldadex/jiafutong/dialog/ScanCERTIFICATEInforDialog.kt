/*
 * Shows a bottom sheet that asks the user to confirm details read from a scanned card, with the
 * scanned image above them. The card type decides which label and value row is filled. Both
 * buttons tell ConfirmScanListener which one was pressed, then close the dialog.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.scan.ScanCardDialogBean
import com.zaldadex.jiafutong.widgets.ClearEditText
import java.io.File

/**
 *Description       ScanCERTIFICATEInforDialog 信息确认弹窗
 */
object ScanCERTIFICATEInforDialog {
    fun show(
        context: Context,
        scanCardInfo: ScanCardDialogBean.scanCardDialogInfo,
        listener: ConfirmScanListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.scan_certificate_info_dialog, null)
        dialog.setContentView(v)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val mScanImg = v.findViewById<ImageView>(R.id.mScanImg)// 图片
        val mClose = v.findViewById<TextView>(R.id.mClose)
        val mConfirm = v.findViewById<TextView>(R.id.mConfirm)
        val mLL2 = v.findViewById<LinearLayout>(R.id.mLL2)
        val mTvKey1 = v.findViewById<TextView>(R.id.mTvKey1)
        val mTvKey2 = v.findViewById<TextView>(R.id.mTvKey2)
        // The first value is an editable ClearEditText and is filled with setText, while the
        // second value is a plain TextView.
        val mTvValue1 = v.findViewById<ClearEditText>(R.id.mTvValue1)
        val mTvValue2 = v.findViewById<TextView>(R.id.mTvValue2)
        // Type "0" shows the second row and fills only tvKey2 and tvValue2; type "1" hides that
        // row and fills only tvKey1 and tvValue1. Any other type changes neither row, so the
        // layout's own texts and visibility remain.
        if (scanCardInfo.cardType == "0") {
            mLL2.visibility = View.VISIBLE
            mTvKey2.text = scanCardInfo.tvKey2
            mTvValue2.text = scanCardInfo.tvValue2
        } else if (scanCardInfo.cardType == "1") {
            mLL2.visibility = View.GONE
            mTvKey1.text = scanCardInfo.tvKey1
            mTvValue1.setText(scanCardInfo.tvValue1)
        }
        mClose.setOnClickListener {
            listener.onClose()
            dialog.dismiss()
        }
        mConfirm.setOnClickListener {
            listener.onConfirm()
            dialog.dismiss()
        }
        // The bitmap field is treated as a file path and loaded through a file URI.
        mScanImg?.setImageURI(Uri.fromFile(File(scanCardInfo.bitmap)));
        dialog.show()
    }

    interface ConfirmScanListener {
        fun onClose()
        fun onConfirm()
    }
}
