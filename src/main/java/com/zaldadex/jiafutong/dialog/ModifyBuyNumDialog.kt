/*
 * Shows a centered dialog sized to its content for editing a purchase quantity, and passes the
 * accepted number, as text, to a ChooseBuyNumListener. The limits arrive as nullable strings and
 * are parsed to Int inside checkBuyNum each time confirm is pressed. When a rule fails, a centered
 * toast explains it and the dialog stays open. Cancel only dismisses and does not call the
 * listener.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.widgets.ClearEditText

/**
 * 自定义 修改购买数量的弹框
 */
object ModifyBuyNumDialog {


    fun show(
        context: Context,
        buyMaxCnt: String?,
        buyMinCnt: String?,
        productLeftCnt: String?,
        listener: ChooseBuyNumListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.home_dialog_layout_modify_buy_num, null)
        // 确认
        val mConfirm = view.findViewById<TextView>(R.id.mConfirm)
        // 取消
        val mCancel = view.findViewById<TextView>(R.id.mCancel)
        // 数量
        val mNum = view.findViewById<ClearEditText>(R.id.mNum)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The dialog is shown before the click listeners are attached; both are set on the same
        // already-inflated view.
        dialog.show()
        mCancel.setOnClickListener {
            dialog.dismiss()
        }
        mConfirm.setOnClickListener {
            val num = mNum.text.toString()
            if (checkBuyNum(num, buyMaxCnt, buyMinCnt, productLeftCnt, context)) {
                listener.onBuyNumChosen(num)
                dialog.dismiss()
            }
        }
    }

    /**
     * The rules are checked in order, and the first failure wins: empty or below minCnt, then
     * minCnt above stock, then above maxCnt, then above stock. Take min 2, max 10 and stock 5: 1
     * fails the minimum, 7 passes the max check but fails stock, and 4 returns true. With min 6
     * and stock 5, every entry of 6 or more fails the second rule.
     */
    fun checkBuyNum(
        buyNum: String,
        maxCnt: String?,
        minCnt: String?,
        productLeftCnt: String?,
        context: Context
    ): Boolean {
        // isEmpty is tested first, so an empty field shows the minimum message instead of being
        // parsed.
        if (buyNum.isEmpty() || buyNum.toInt() < minCnt!!.toInt()) {
            showToast(context, "不能小于最低购买数量$minCnt 件")
            return false
        }
        if (minCnt.toInt() > productLeftCnt!!.toInt()) {
            showToast(context, "最小购买数不能大于商品剩余数,请联系管理员")
            return false
        }
        if (buyNum.toInt() > maxCnt!!.toInt()) {
            showToast(context, "不能大于最多购买数量$maxCnt 件")
            return false
        }
        if (buyNum.toInt() > productLeftCnt.toInt()) {
            showToast(context, "超出库存数量$productLeftCnt 件")
            return false
        }
        return true
    }

    /**
     * Places the toast at the screen center instead of the default position.
     */
    fun showToast(context: Context, msg: String) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    /**
     * 商品购买数的监听器
     */
    interface ChooseBuyNumListener {
        fun onBuyNumChosen(num: String)
    }
}
