/*
 * Shows a year-month-day picker in a custom dialog layout and writes the chosen date into a
 * TextView as yyyy-MM-dd. The built picker is kept in one shared field so the layout's confirm and
 * cancel buttons can reach it, and each show call rebuilds and replaces it. On confirm, the picker
 * first reports its selection through the time-select callback, which updates the TextView. The
 * TextView's text then goes to the listener, and the dialog closes.
 */
package com.zaldadex.jiafutong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zaldadex.jiafutong.R
import java.text.SimpleDateFormat
import java.util.Date

object PickerTimeUtils2 {

    interface CheckConfirmListener {
        fun onConfirm(confirm: String)
    }

    /**
     * Holds the picker from the latest show call; the button handlers read it with !!, which holds
     * because show assigns it before the dialog appears.
     */
    private var pickerView: TimePickerView? = null
    private fun formatDate(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Month and day are zero-padded to two digits, in the device's default time zone.
        return  SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    /**
     * Cancel closes the dialog without changing the TextView or calling the listener.
     */
    @SuppressLint("ResourceAsColor")
    fun show(
        context: Context,
        view: TextView,
        listener: CheckConfirmListener
    ) {
        // This callback never calls the listener; it only fills the TextView, and runs when
        // returnData is called on confirm.
        pickerView = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                view.text = formatDate(date)
            }
        }).setLayoutRes(R.layout.home_dialog_layout_time, object : CustomListener {
            override fun customLayout(v: View) {
                //自定义布局中的控件初始化及事件处理
                val tvFinish = v.findViewById<TextView>(R.id.mConfirm)
                val tvCancel = v.findViewById<TextView>(R.id.mCancel)
                //确定
                tvFinish.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Writes the currently selected date into the TextView, then reports
                        // the TextView's text.
                        pickerView!!.returnData()
                        listener.onConfirm(view.text.toString())
                        pickerView!!.dismiss()
                    }
                })
                //取消
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //关闭
                        pickerView!!.dismiss()
                    }
                })
            }
        })
.setContentTextSize(16)
.setType(booleanArrayOf(true, true, true, false, false, false)) // 分别对应年月日时分秒
.setLabel("年", "月", "日", "时", "分", "秒")
.setLineSpacingMultiplier(2.2f)
.setTextXOffset(0, 0, 0, 0, 0, 0)
.isCenterLabel(false)
.setDividerColor(context.resources.getColor(R.color.line_gray))
.build()
        // Runs after build() has returned and the field is set, so the click handlers can reach
        // the picker.
        pickerView!!.show()
    }
}
