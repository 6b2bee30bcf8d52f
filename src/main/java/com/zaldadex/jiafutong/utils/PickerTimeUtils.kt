/*
 * Shows bottom-sheet date pickers from the Android-PickerView library. Each picker shows only
 * year, month and day wheels, and writes or reports the chosen day as a yyyy-MM-dd string. Every
 * show method builds its own TimePickerView in a local variable, which the custom layout's click
 * handlers capture, and shows it at once. showStartDatePicker and showEndDatePicker form a pair
 * over two TextViews: they check the chosen day against the other view's date, and their
 * tvStartOrEnd toggle opens the partner picker and dismisses the current one. showScreenTimePicker
 * limits choices to a range ending now and reports through SelectListener instead of writing a
 * view.
 */
package com.zaldadex.jiafutong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zaldadex.jiafutong.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object PickerTimeUtils {

    private var timePicker: TimePickerView? = null

    /**
     * Parses with the default time zone, so the result is local midnight of that day. Text that is
     * not in yyyy-MM-dd form makes parse throw.
     */
    private fun parseDateToMillis(input: String): Long {
        val dayDf = SimpleDateFormat("yyyy-MM-dd")
        val pasTime = dayDf.parse(input)
        return pasTime.time
    }

    private fun formatDateIso(date: Date): String {
        // Logs the raw epoch millis of the wheel selection before formatting.
        Log.d("getTime()", "choice date millis: " + date.time)
        val dayDf = SimpleDateFormat("yyyy-MM-dd")
        return dayDf.format(date)
    }

    private fun formatDateChinese(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Same as formatDateIso but with Chinese year, month and day characters between the
        // fields.
        val dayDf = SimpleDateFormat("yyyy年MM月dd日")
        return dayDf.format(date)
    }


    @SuppressLint("ResourceAsColor")
    fun showDatePicker(context: Context, view: TextView) {
        // This local shadows the object-level field. The click handlers below read it only after
        // build() has assigned it, so the non-null assertions hold once the dialog is shown.
        var timePicker: TimePickerView? = null
        timePicker = TimePickerBuilder(
            context
        ) { date, _ -> view.text = formatDateIso(date) }
            .setLayoutRes(
                R.layout.home_dialog_layout_time,
                CustomListener { v: View? ->
                    val mConfirm: TextView =
                        v!!.findViewById(R.id.mConfirm)
                    val mCancel: TextView = v.findViewById(R.id.mCancel)
                    //监听确定选择按钮
                    mConfirm.setOnClickListener {
                        // returnData runs the builder's select callback, which writes the
                        // formatted date into the view, before the dialog closes.
                        timePicker!!.returnData()
                        timePicker!!.dismiss()
                    }
                    //监听取消选择按钮
                    mCancel.setOnClickListener {
                        timePicker!!.dismiss()
                    }
                })
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.2f).setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false).setDividerColor(ContextCompat.getColor(context, R.color.line_gray)).build()
        timePicker!!.show()
    }

    @SuppressLint("ResourceAsColor")
    fun showEndDatePicker(context: Context, startView: TextView, endView: TextView, showLongTime: Boolean? = true) {
        // isSelect holds the "长期" toggle. It starts on when the end view already shows that
        // marker, and the toggle row flips it while the dialog is open.
        var isSelect = false
        if(endView.text.toString() == "长期"){
            isSelect = true
        }
        var value = endView.text.toString()
        var timePicker: TimePickerView? = null
        // Confirm only calls returnData, so this callback alone decides whether to dismiss. A
        // rejected day leaves the dialog open with a toast.
        timePicker = TimePickerBuilder(
            context
        ) { date, _ ->
            value = formatDateIso(date)
            if (isSelect) {
                // With the toggle on, the wheel date is discarded and the marker is written
                // instead. This skips the start-date check.
                value = "长期"
            }
            if (!TextUtils.isEmpty(startView.text) && value != "长期") {
                val startTimeLong = parseDateToMillis(startView.text.toString())
                // Strictly later than local midnight of the start date. parseDateToMillis throws
                // if the start view holds text that is not in yyyy-MM-dd form.
                if (date.time > startTimeLong) {
                    endView.text = value
                    timePicker!!.dismiss()
                } else {
                    Toast.makeText(context, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show()
                }
            } else {
                endView.text = value
                timePicker!!.dismiss()
            }
        }
            .setLayoutRes(
                R.layout.home_dialog_layout_time_end,
                CustomListener { v: View? ->
                    val mConfirm: TextView =
                        v!!.findViewById(R.id.mConfirm)

                    val tvStartOrEnd: TextView =
                        v.findViewById(R.id.tvStartOrEnd)
                    val llLongTime: LinearLayout =
                        v.findViewById(R.id.llLongTime)
                    val ivClick: ImageView =
                        v.findViewById(R.id.ivClick)

                    if(isSelect){
                        ivClick.background = ContextCompat.getDrawable(context, R.drawable.icon_date_select)
                    }else{
                        ivClick.background = ContextCompat.getDrawable(context, R.drawable.icon_date_no_select)
                    }

                    //监听确定选择按钮
                    mConfirm.setOnClickListener {
                        timePicker!!.returnData()
                    }

                    // Switching tabs opens a fresh start picker over the same two views, then
                    // closes this one.
                    tvStartOrEnd.setOnClickListener {
                        showStartDatePicker(
                            context,
                            startView,
                            endView,
                            showLongTime
                        )
                        timePicker!!.dismiss()
                    }

                    // Only an explicit false hides the toggle row. The default true and a null
                    // argument both show it.
                    if (showLongTime == false) {
                        llLongTime.visibility = View.GONE
                    }else{
                        llLongTime.visibility = View.VISIBLE
                    }

                    llLongTime.setOnClickListener {
                        if(isSelect){
                            isSelect = false
                            ivClick.background = ContextCompat.getDrawable(context, R.drawable.icon_date_no_select)
                        }else{
                            isSelect = true
                            ivClick.background = ContextCompat.getDrawable(context, R.drawable.icon_date_select)
                        }
                    }
                }
            )
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.2f).setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false).setDividerColor(ContextCompat.getColor(context, R.color.line_gray)).build()

        // Presets the wheels from the current end text, unless it is empty or the marker. For
        // example, "2024-03-05" becomes calendar.set(2024, 2, 5), because Calendar months are
        // zero-based.
        if (!TextUtils.isEmpty(value) && value != "长期") {
            val list = value.split("-")
            if (list.size == 3) {
                val calendar = Calendar.getInstance()
               try {
                   calendar.set(
                       list[0].toInt(),
                       list[1].toInt() - 1,
                       list[2].toInt()
                   )
                   // A non-numeric part throws before this line, and the empty catch swallows it,
                   // so the picker opens on its default date.
                   timePicker!!.setDate(calendar)
               }catch (e: Exception){

               }
            }
        }
        timePicker!!.show()
    }

    @SuppressLint("ResourceAsColor")
    fun showScreenTimePicker(context: Context, view: TextView, selectListener: SelectListener?) {
        val beginTime: Calendar = Calendar.getInstance()
        val now = Date()
        // Only the first two dash-separated parts of the returned string are used.
        val startMonth = AppDateUtils.getOldDateByMonth(now, -3, null)
        val startParts = startMonth.split("-")
        // Sets the lower bound to day 1, passing the second part straight to Calendar's month
        // field.
        beginTime.set(startParts[0].toInt(), startParts[1].toInt(), 1) //理论开始时间


        // 结束时间
        val endTime: Calendar = Calendar.getInstance()
        var timePicker: TimePickerView? = null
        timePicker = TimePickerBuilder(
            context
        ) { date, _ ->
            selectListener?.onTimeSelected(formatDateIso(date))
        }
            .setLayoutRes(
                R.layout.home_dialog_layout_time,
                CustomListener { v: View? ->
                    val mConfirm: TextView =
                        v!!.findViewById(R.id.mConfirm)
                    val mCancel: TextView = v.findViewById(R.id.mCancel)

                    //监听确定选择按钮
                    mConfirm.setOnClickListener {
                        timePicker!!.returnData()

                        timePicker!!.dismiss()
                    }
                    //监听取消选择按钮
                    mCancel.setOnClickListener {
                        timePicker!!.dismiss()
                    }
                })
            .setRangDate(beginTime, endTime) // 设置可用时间范围
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.2f).setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false).setDividerColor(ContextCompat.getColor(context, R.color.line_gray)).build()

        if (!TextUtils.isEmpty(view.text)) {
            val list = view.text.toString().split("-")
            if (list.size == 3) {
                val calendar = Calendar.getInstance()
                // Unlike showEndDatePicker, there is no try here. A non-numeric part in the view
                // text throws out of this method before the picker is shown.
                calendar.set(list[0].toInt(), list[1].toInt() - 1, list[2].toInt())
                timePicker!!.setDate(calendar)
            }
        }
        // Runs on every dismissal, whether from confirm or cancel, so the listener sees dismiss()
        // after onTimeSelected when the user confirms.
        timePicker?.setOnDismissListener {
            selectListener?.dismiss()
        }
        timePicker!!.show()
    }

    @SuppressLint("ResourceAsColor")
    fun showStartDatePicker(context: Context, startView: TextView, endView: TextView, showLongTime: Boolean? = true) {

        // Captures the start text before the dialog opens. The preset below reads this value, and
        // the callback overwrites it.
        var startTime = startView.text.toString()
        var timePicker: TimePickerView? = null
        timePicker = TimePickerBuilder(
            context
        ) { date, _ ->
            if (!TextUtils.isEmpty(endView.text) && endView.text != "长期") {
                val endTimeLong = parseDateToMillis(endView.text.toString())
                // Checked first, so a day later than now is rejected even when it falls before the
                // end date. The check only runs while an end date is set.
                if (date.time > System.currentTimeMillis()) {
                    Toast.makeText(context, "开始时间不能小于当前时间", Toast.LENGTH_SHORT).show()
                } else if (date.time < endTimeLong) {
                    startTime = formatDateIso(date)
                    startView.text = startTime
                    timePicker!!.dismiss()
                } else {
                    Toast.makeText(context, "开始时间不能小于结束时间", Toast.LENGTH_SHORT).show()
                }
            } else {
                // With no end date, or with the marker, any day is accepted and the current-time
                // check is skipped.
                startTime = formatDateIso(date)
                startView.text = startTime
                timePicker!!.dismiss()
            }
        }
            .setLayoutRes(
                R.layout.home_dialog_layout_time_start,
                CustomListener { v: View? ->
                    val mConfirm: TextView =
                        v!!.findViewById(R.id.mConfirm)

                    val tvStartOrEnd: TextView =
                        v.findViewById(R.id.tvStartOrEnd)

                    //监听确定选择按钮
                    mConfirm.setOnClickListener {
                        // As in the end picker, confirm only fires the callback, which dismisses
                        // only on success.
                        timePicker!!.returnData()
                    }

                    tvStartOrEnd.setOnClickListener {
                        // Opens the end picker with the same arguments, and passes showLongTime
                        // through so the toggle row's visibility is kept.
                        showEndDatePicker(context, startView, endView, showLongTime)
                        timePicker!!.dismiss()
                    }
                }
            )
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(2.2f).setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false).setDividerColor(ContextCompat.getColor(context, R.color.line_gray)).build()

        // Presets the wheels from the start text in the same way as the end picker, but a
        // non-numeric part throws here because there is no try.
        if (!TextUtils.isEmpty(startTime)) {
            val list = startTime.split("-")
            if (list.size == 3) {
                val calendar = Calendar.getInstance()
                calendar.set(
                    list[0].toInt(),
                    list[1].toInt() - 1,
                    list[2].toInt()
                )
                timePicker!!.setDate(calendar)
            }
        }
        timePicker!!.show()
    }

    /**
     * Callback pair for showScreenTimePicker. onTimeSelected receives the confirmed day as
     * yyyy-MM-dd, and dismiss() follows each closing of the dialog.
     */
    interface SelectListener {
        fun onTimeSelected(time: String)
        fun dismiss()
    }
}
