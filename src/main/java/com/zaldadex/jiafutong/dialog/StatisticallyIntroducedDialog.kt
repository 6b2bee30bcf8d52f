/*
 * Shows a centered, full-width dialog that explains one of three statistics, picked by a string
 * tag: "0" for transactions, "1" for terminals, "2" for merchants. Each call inflates a fresh
 * layout and shows the dialog. It then fills the title and hint text for the chosen tag. The
 * confirm button is the only way to close it.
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

/**
 *描述：我的数据说明Dialog
 */
object  StatisticallyIntroducedDialog {

    fun show(context: Context, tag:String) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.statistically_introduced_dialog, null)
        dialog.setContentView(dialogView)
        // Back presses and outside touches are both turned off, so the confirm listener set at the
        // end is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow: Window = dialog.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER) //显示的位置
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style) //动画效果
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The dialog is shown before the text is filled in; the views are looked up on the
        // inflated view, so setting text afterwards still updates what is on screen.
        dialog.show()
        val mTitle = dialogView.findViewById<TextView>(com.jiahe.jiafutong.R.id.mTitle)
        val mContentHint = dialogView.findViewById<TextView>(R.id.mContentHint)
        // Any tag other than "0", "1" or "2" matches no branch, so the title and hint keep
        // whatever text the layout defines.
        when(tag){
            "0" ->{
                mTitle.setText("交易统计说明")
                mContentHint.setText("1.我的交易\n" +
                        "\t 用户本人推广商户累计交易量\n" +
                        "2.直属交易\n" +
                        "\t 直属下级用户推广商户累计交易量\n" +
                        "3.团队交易\n" +
                        "\t 间推下级用户推广商户累计交易量\n" )
            }
            "1" ->{
                mTitle.setText("终端统计说明")
                mContentHint.setText("1.我的终端\n" +
                        "\t 用户本人终端数量\n" +
                        "2.直属终端\n" +
                        "\t 直属下级用户终端数量\n" +
                        "3.团队终端\n" +
                        "\t 间推下级用户终端数量\n" )
            }
            "2" ->{
                mTitle.setText("商户统计说明")
                mContentHint.setText("1.我的商户\n" +
                        "\t 用户本人推广商户数量\n" +
                        "2.直属商户\n" +
                        "\t 直属下级用户推广商户数量\n" +
                        "3.团队商户\n" +
                        "\t 间推下级用户推广商户数量\n" )
            }
        }
        val mConfirm = dialogView.findViewById<TextView>(com.pos.fuyu.R.id.mConfirm)
        // The dialog is a local value, so every call builds an independent dialog and this button
        // dismisses only its own one.
        mConfirm.setOnClickListener{ v -> dialog.dismiss()}
    }


}
