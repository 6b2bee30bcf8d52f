/*
 * Shows a centered hint before opening a merchant account, with the title and the list of required
 * materials chosen by a tag string. The tag picks one of three texts. The go-to-open button hands
 * the same tag back to GoToOpenListener and closes the dialog, and the close button only closes
 * it.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zaldadex.jiafutong.R

/**
 *Description       SalesmanOpenAMerchantHintDialog
 */
object SalesmanOpenAMerchantHintDialog {
    fun showHint(
        context: Context,
        tag: String,
        listener: GoToOpenListener,
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.mine_pay_manage_open_merchant_hint_dialog, null)
        dialog.setContentView(v)
        // Both the back key and outside touches are blocked, so the two buttons are the only way
        // to close this dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val mTitle = v.findViewById<TextView>(R.id.mTitle)// 标题：小微/个体/企业商户
        val mContentHint =
            v.findViewById<TextView>(R.id.mContentHint)// 内容：需要录入小微商户营业信息并拍摄营业场所照片，需准备入网材料：1、营业执照 2、营业场所照片 入网材料
        // Tags "0", "1" and "2" each set both the title and the content; any other tag leaves the
        // texts the layout already holds.
        when (tag){
            "0"->{
                mTitle.text = "小微商户"
                mContentHint.text = "需要录入小微商户营业信息并拍摄营业场所照片"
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
        val mGoOpen = v.findViewById<TextView>(R.id.mGoOpen)// 去开通按钮
        val mClose = v.findViewById<TextView>(R.id.mClose)
        mGoOpen.setOnClickListener {
            // The tag is passed back unchanged, so the caller can tell which merchant kind the
            // user chose.
            listener.onGoToOpen(tag)
            dialog.dismiss()
        }
        mClose.setOnClickListener {
            dialog.dismiss()
        }
    }


    interface GoToOpenListener {
        fun onGoToOpen(tag: String)
    }
}
