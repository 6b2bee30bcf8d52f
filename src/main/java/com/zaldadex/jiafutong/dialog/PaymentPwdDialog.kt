/*
 * Shows a payment dialog at the bottom of the screen with two states on one layout. The details
 * state shows the amount, merchant, payment method and a confirm button. The password state shows
 * the password field, a back button and the numeric keyboard. showTag picks the starting state and
 * also decides what confirm and back do, so it shapes the whole flow. Once six characters are
 * typed, the password, the field and the dialog are passed to PaymentPwdListener, which decides
 * whether to dismiss the dialog or clear the field.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.keyboard.KeyboardUtil
import com.zaldadex.jiafutong.keyboard.MyKeyboardView
import com.zaldadex.jiafutong.utils.DebuggerUtils
import com.zaldadex.jiafutong.widgets.MyPwdEditText

object PaymentPwdDialog {

    /**
     * onPasswordComplete does not dismiss the dialog itself, except on the showTag 2 confirm path.
     * onClose fires from the close button, and from back when back dismisses the dialog.
     */
    interface PaymentPwdListener {
        fun onPasswordComplete(pwd: String, pwdEditText: MyPwdEditText, dialog: Dialog)
        fun onClose()
    }

    fun show(
        context: Context,
        showTag: Int?,
        amount: String?,
        merchantName: String?,
        payFunction: String?,
        listener: PaymentPwdListener
    ) {
        DebuggerUtils.exitIfDebugged(context)
        // 初始化Dialog
        val dialog: Dialog = Dialog(context, R.style.DialogTheme)

        // 获取布局
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.pay_ment_input_pwd_dialog, null)

        // 查找控件
        val mClose = dialogView.findViewById(R.id.mClose) as ImageView
        val mBack = dialogView.findViewById(R.id.mBack) as ImageView
        val mDialogTitle = dialogView.findViewById(R.id.mDialogTitle) as TextView
        val mPayInfoRL = dialogView.findViewById(R.id.mPayInfoRL) as RelativeLayout
        val mPwdEditText = dialogView.findViewById(R.id.input_pwd) as MyPwdEditText
        val mConfirmPayment = dialogView.findViewById(R.id.mConfirmPayment) as TextView
        val mAmount = dialogView.findViewById(R.id.mAmount) as TextView
        val mMerchantName = dialogView.findViewById(R.id.mMerchantName) as TextView
        val mBankName = dialogView.findViewById(R.id.mBankName) as TextView

        // 设置Dialog布局
        dialog.setContentView(dialogView)
        // Outside touches are ignored, so the user leaves through the close or back buttons, which
        // both call onClose.
        dialog.setCanceledOnTouchOutside(false)

        // 设置Dialog弹出的位置
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        // 设置动画
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        // 设置Dialog的宽高属性
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 设置密码输入框的背景颜色
        mPwdEditText.setBackColor(0xFFFFFF)

        // 设置密码变化监听
        mPwdEditText.setOnTextChangeListener { str: String? ->
            if (str != null && str.length == 6) {
                // Fires each time the reported text reaches length 6, e.g. again after one digit
                // is deleted and retyped, so the listener may be called several times for one
                // dialog.
                val mPwd = mPwdEditText.text.toString() // 得到输入的密码
                listener.onPasswordComplete(mPwd, mPwdEditText, dialog)
            }
        }

        // KeyboardUtil用于弹出键盘
        val mNumKeyboardUtil = KeyboardUtil(context as Activity, dialogView.findViewById<LinearLayout>(R.id.ll))
        // 初始化键盘
        mNumKeyboardUtil.bindKeyboard(MyKeyboardView.TYPE_ONLY_NUMBER, "1", mPwdEditText)

        // Tag 0, and any value other than 1 (including null and 2), starts in the details state;
        // only tag 1 opens straight to the password field.
        if (showTag != null && showTag == 0) {
            mPayInfoRL.visibility = View.VISIBLE
            mClose.visibility = View.VISIBLE
            mPwdEditText.visibility = View.GONE
            mBack.visibility = View.GONE
            mDialogTitle.text = "付款详情"
        } else if (showTag != null && showTag == 1) {
            mPayInfoRL.visibility = View.GONE
            mClose.visibility = View.GONE
            mPwdEditText.visibility = View.VISIBLE
            mBack.visibility = View.VISIBLE
            mDialogTitle.text = "请输入支付密码"
        } else {
            mPayInfoRL.visibility = View.VISIBLE
            mClose.visibility = View.VISIBLE
            mPwdEditText.visibility = View.GONE
            mBack.visibility = View.GONE
            mDialogTitle.text = "付款详情"
        }

        // 关闭
        mClose.setOnClickListener {
            dialog.dismiss()
            listener.onClose()
        }

        // 确认支付
        mConfirmPayment.setOnClickListener {
            // For any tag except 2, confirm switches to the password state and opens the keyboard.
            // With tag 2 it skips the password, reports an empty string and then dismisses.
            if (showTag == null || showTag != 2) {
                mPayInfoRL.visibility = View.GONE
                mClose.visibility = View.GONE
                mPwdEditText.visibility = View.VISIBLE
                mBack.visibility = View.VISIBLE
                mDialogTitle.text = "请输入支付密码"
                mNumKeyboardUtil.showKeyboardFor(MyKeyboardView.TYPE_ONLY_NUMBER, "1", mPwdEditText)
            } else {
                listener.onPasswordComplete("", mPwdEditText, dialog)
                dialog.dismiss()
            }
        }

        // 返回
        mBack.setOnClickListener {
            // Back returns to the details state only when showTag is 0, clearing typed digits and
            // hiding the keyboard. For any other tag, including null, it ends the dialog and calls
            // onClose.
            if (showTag == null || showTag != 0) {
                dialog.dismiss()
                listener.onClose()
            } else {
                mPayInfoRL.visibility = View.VISIBLE
                mClose.visibility = View.VISIBLE
                mPwdEditText.visibility = View.GONE
                mBack.visibility = View.GONE
                mDialogTitle.text = "付款详情"
                mPwdEditText.setText(null)
                mNumKeyboardUtil.dismissPopup()
            }
        }

        // Null values leave these labels empty; payFunction is shown in the bank-name field.
        mAmount.text = amount
        mMerchantName.text = merchantName
        mBankName.text = payFunction

        dialog.show()
    }
}
