/*
 * Shows a centred hint that tells the user what materials a chosen merchant type needs. The type
 * is picked by a string tag, which is handed back through GoToOpenListener when the user goes on.
 * Back and outside touches are disabled, so the dialog closes only through its two buttons.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R

object OpenAMerchantHintDialog {

    interface GoToOpenListener {
        fun onGoToOpen(tag: String)
    }

    fun showHint(context: Context, tag: String, listener: GoToOpenListener) {
        val mDialog = Dialog(context, R.style.DialogTheme)
        val mView =
            LayoutInflater.from(context).inflate(R.layout.mine_pay_manage_open_merchant_hint_dialog, null)
        mDialog.setContentView(mView)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The views are found in the inflated mView, so looking them up after show() still finds
        // them.
        mDialog.show()
        val mTitle = mView.findViewById<TextView>(R.id.mTitle)
        val mContentHint = mView.findViewById<TextView>(R.id.mContentHint)
        // Tags "0", "1" and "2" pick the micro, individual and enterprise merchant texts; any
        // other tag keeps the layout's default texts.
        when(tag){
            "0"->{
                mTitle.text = "小微商户"
                mContentHint.text = "需要补充小微商户营业信息并拍摄营业场所照片"
            }
            "1"->{
                mTitle.text = "个体商户"
                mContentHint.text = "需准备入网材料：\n1、营业执照 \n2、营业场所照片"
            }
            "2"->{
                mTitle.text = "企业商户"
                mContentHint.text = "需准备入网材料：\n1、营业执照 \n2、银行开户证明材料（对公开户信息或法人结算卡）\n3、营业场所照片"
            }
        }
        val mGoOpen = mView.findViewById<TextView>(R.id.mGoOpen)
        val mClose = mView.findViewById<TextView>(R.id.mClose)
        mGoOpen.setOnClickListener {
            // The same tag that chose the texts is passed back, and the listener runs before the
            // dialog closes.
            listener.onGoToOpen(tag)
            mDialog.dismiss()
        }
        mClose.setOnClickListener {
            mDialog.dismiss()
        }
    }
}
