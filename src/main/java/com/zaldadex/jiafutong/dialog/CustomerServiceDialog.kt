/*
 * Shows a centered, non-cancelable popup that displays a customer service phone number. Confirm
 * passes that number to onCall and then dismisses, and the close icon only dismisses. The
 * changeHost icon times each press from ACTION_DOWN to ACTION_UP. A press held longer than 30
 * seconds flips the ISSHOWCHANGE flag stored through SPUtils, calls onHostChanged and dismisses
 * the dialog.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.SPUtils

object CustomerServiceDialog {

    interface CustomerServiceListener {
        fun onCall(mobilePhone: String)
        fun onHostChanged()
    }

    fun show(context: Context, mobilePhone: String, customerServiceListener: CustomerServiceListener) {

        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.mine_dialog_layout_customer_service, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_style)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()

        val changeHost = view.findViewById<ImageView>(R.id.changeHost)
        val mPhone = view.findViewById<TextView>(R.id.mPhone)
        val mConfirm = view.findViewById<TextView>(R.id.mConfirm)
        val mClose = view.findViewById<ImageView>(R.id.mClose)

        mPhone.text = mobilePhone

        // onCall runs before dismiss, so the listener gets the number while the dialog is still
        // showing.
        mConfirm.setOnClickListener {
            customerServiceListener.onCall(mobilePhone)
            dialog.dismiss()
        }

        mClose.setOnClickListener {
            dialog.dismiss()
        }
        // 长按超过 30 秒切换 ISSHOWCHANGE
        var downTime: Long = 0
        changeHost.setOnTouchListener { _, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    downTime = System.currentTimeMillis()
                }
                event.action == MotionEvent.ACTION_UP -> {
                    val end = System.currentTimeMillis()
                    // The check is strict: DOWN at 1000 ms and UP at 32000 ms gives 31000, which
                    // toggles the flag, while a press of exactly 30000 ms does not.
                    if (end - downTime > 30 * 1000) {
                        // An unset flag reads as false, so the first long press stores true and
                        // the next one stores false again.
                        var isShowChange = SPUtils.getBooleanOrDefault("ISSHOWCHANGE", false) as Boolean
                        SPUtils.putBoolean("ISSHOWCHANGE", !isShowChange)
                        customerServiceListener.onHostChanged()
                        dialog.dismiss()
                    } else {
                        // Short presses reset the timestamp and leave the flag and the dialog
                        // unchanged.
                        downTime = 0
                    }
                }
            }
            // Returning true consumes ACTION_DOWN, which keeps the following events, including
            // ACTION_UP, coming to this listener. Move and cancel events match no branch and
            // change nothing.
            true
        }
    }
}
