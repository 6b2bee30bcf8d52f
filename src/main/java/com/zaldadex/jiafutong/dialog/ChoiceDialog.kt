/*
 * Builds bottom-anchored choice sheets as one-off Dialogs: each show method inflates a layout,
 * relabels or hides its rows according to a type code, sizes the window to full width at the
 * bottom with an animation, shows it, and then wires the row clicks. Row clicks either forward to
 * a listener interface passed in by the caller or, for the date sheet, write into a TextView, and
 * then dismiss the sheet. The bottom row only dismisses. Taps outside never cancel these sheets.
 * The only shared state is currentType, which show writes for every type except "0" and "2".
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.view.payment.adapter.CollectItemAdapter

/**
 * Each call creates and configures its own Dialog, so several sheets can be built independently;
 * only currentType is shared between calls.
 */
object ChoiceDialog {

        /**
         * Holds the last type passed to show that reached its else branch. It stays empty until
         * then and is not touched by types "0" or "2", so it can still hold a value from an
         * earlier sheet.
         */
        var currentType: String = ""
        fun getCurrentTypeValue(): String {
                return currentType
        }

        /**
         * Type "0" gives an album row and a camera row, and the album row is hidden unless
         * showPhotoAlbum is exactly true, so null behaves like false. Type "2" keeps only the top
         * row. Any other type shows the card-change and phone-change rows and records the type, so
         * show(ctx, "5", l) leaves currentType as "5".
         */
        fun show(
                context: Context,
                type: String,
                listener: ChooseItemListener,
                showPhotoAlbum: Boolean? = true,

        ) {
                val dialog = Dialog(context, R.style.DialogTheme)
                val inflater = LayoutInflater.from(context)
                val dialog_pay: View =
                        inflater.inflate(R.layout.mine_dialog_layout_choice_end_time, null)
                val mTop = dialog_pay.findViewById<TextView>(R.id.mTop)
                val mCenter = dialog_pay.findViewById<TextView>(R.id.mCenter)
                val mBottom = dialog_pay.findViewById<TextView>(R.id.mBottom)
                when (type) {
                        "0" -> {
                                if (showPhotoAlbum == true) {
                                        mTop.text = "相册"
                                } else{
                                        // The hidden row keeps its click listener but can't be
                                        // tapped, so only the camera row and the cancel row
                                        // remain.
                                        mTop.visibility  = View.GONE
                                }
                                mCenter.text = "相机"
                                mCenter.visibility = View.VISIBLE
                        }
                        "2" -> {
                                mTop.text = "交易规则"
                                mCenter.visibility = View.GONE
                        }
                        else -> {
                                mTop.text = "变更提现卡"
                                mCenter.text = "变更手机号"
                                mCenter.visibility = View.VISIBLE
                                currentType = type
                        }
                }

                dialog.setContentView(dialog_pay)
                // Outside taps are ignored, so the sheet closes only through its rows or the
                // system back key, which Dialog still honours by default.
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_anim_style)
                // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height gives a
                // full-width sheet whose height follows however many rows stay visible.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()

                // Listeners are attached after show(), which works because clicks arrive later on
                // the same main thread. The listener runs before dismiss, so it can start another
                // screen while the sheet is still up.
                mTop.setOnClickListener {
                        listener.onTopClick()
                        dialog.dismiss()
                }
                mCenter.setOnClickListener {
                        listener.onCenterClick()
                        dialog.dismiss()
                }
                // The cancel row closes the sheet without notifying the listener.
                mBottom.setOnClickListener {
                        dialog.dismiss()
                }
        }

        /**
         * There is no cancel callback, so a caller can't tell a cancel apart from the sheet simply
         * being closed.
         */
        interface ChooseItemListener {
                fun onTopClick()
                fun onCenterClick()
        }

        /**
         * Types "0" and "1" share the rule and fee rows, and "1" adds the bank-limit row. Types
         * "2" and "3" show a single voice-alert on or off row. Any other type changes nothing and
         * leaves the layout's own texts and visibility.
         */
        fun showCollect(
                context: Context,
                type: String,
                listener: CellectItemListener,
        ) {
                val dialog = Dialog(context, R.style.DialogTheme)
                val inflater = LayoutInflater.from(context)
                val dialog_pay: View =
                        inflater.inflate(R.layout.dialog_collect, null)
                val mTop = dialog_pay.findViewById<TextView>(R.id.mTop)
                val mCenter = dialog_pay.findViewById<TextView>(R.id.mCenter)
                val bank = dialog_pay.findViewById<TextView>(R.id.bank)

                val mBottom = dialog_pay.findViewById<TextView>(R.id.mBottom)
                when (type) {
                        "0" -> {
                                mTop.text = "交易规则"
                                mCenter.text = "支付手续费"
                                bank.visibility = View.GONE
                        }
                        "1" -> {
                                mTop.text = "交易规则"
                                mCenter.text = "支付手续费"
                                bank.text = "银行限额"
                                bank.visibility = View.VISIBLE
                        }
                        "2" -> {
                                mTop.text = "开启收款到账语音提醒"
                                mCenter.visibility = View.GONE
                                bank.visibility = View.GONE
                        }
                        "3" -> {
                                mTop.text = "关闭收款到账语音提醒"
                                mCenter.visibility = View.GONE
                                bank.visibility = View.GONE
                        }
                }

                dialog.setContentView(dialog_pay)
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_anim_style)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()

                mTop.setOnClickListener {
                        listener.onTopClick()
                        dialog.dismiss()
                }
                mCenter.setOnClickListener {
                        listener.onCenterClick()
                        dialog.dismiss()
                }
                // onBankClick can only fire for type "1" or for unknown types, because types "0",
                // "2" and "3" hide this row.
                bank.setOnClickListener {
                        listener.onBankClick()
                        dialog.dismiss()
                }
                mBottom.setOnClickListener {
                        dialog.dismiss()
                }
        }

        interface CellectItemListener {
                fun onTopClick()
                fun onCenterClick()
                fun onBankClick()
        }

        /**
         * Lists the jump-info items in an IRecyclerView. A tap on an item child passes the
         * matching item to the listener and then closes the sheet.
         */
        fun showCollectList(
                context: Context,
                jumpInfoList: List<QueryJumpInfoResponse.JumpInfoListItem>,
                listener: CellectListItemListener) {
                val dialog = Dialog(context, R.style.DialogTheme)
                val inflater = LayoutInflater.from(context)
                val dialog_pay: View =
                        inflater.inflate(R.layout.dialog_collect_list, null)
                val irvCollect = dialog_pay.findViewById<IRecyclerView>(R.id.irvCollect)
                irvCollect.layoutManager = LinearLayoutManager(context)
                val adapter = CollectItemAdapter()
                adapter.setNewData(jumpInfoList)
                irvCollect.iAdapter = adapter
                // The reported position is offset by 2 from the list index, so position 2 selects
                // jumpInfoList[0]. With an empty list nothing is sent to the listener, but the
                // sheet still closes.
                adapter.setOnItemChildClickListener { adapter, view, position ->
                        if (jumpInfoList.size > 0) {
                                listener.onJumpInfoSelected(jumpInfoList[position-2])
                        }

                        dialog.dismiss()
                }
                val mBottom = dialog_pay.findViewById<TextView>(R.id.mBottom)

                dialog.setContentView(dialog_pay)
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_anim_style)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()
                mBottom.setOnClickListener {
                        dialog.dismiss()
                }
        }

        interface CellectListItemListener {
                fun onJumpInfoSelected(jumpInfoList: QueryJumpInfoResponse.JumpInfoListItem)
        }

        /**
         * Fills tv with either a fixed long-term label or a date. The top row copies its own label
         * into tv, while the center row passes tv on to PickerTimeUtils.showDatePicker.
         */
        fun showDate(
                context: Context,
                tv: TextView) {
                val dialog = Dialog(context, R.style.DialogTheme)
                val inflater = LayoutInflater.from(context)
                val dialog_pay: View =
                        inflater.inflate(R.layout.mine_dialog_layout_choice_end_time, null)
                val mTop = dialog_pay.findViewById<TextView>(R.id.mTop)
                val mCenter = dialog_pay.findViewById<TextView>(R.id.mCenter)
                val mBottom = dialog_pay.findViewById<TextView>(R.id.mBottom)
                mTop.text = "长期"
                mCenter.text = "选择日期"

                dialog.setContentView(dialog_pay)
                dialog.setCanceledOnTouchOutside(false)
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_anim_style)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()

                mTop.setOnClickListener {
                        tv.text = mTop.text
                        dialog.dismiss()
                }
                mCenter.setOnClickListener {
                        // The picker is opened before this sheet is dismissed, so the sheet closes
                        // as the picker appears.
                        PickerTimeUtils.showDatePicker(context,tv)
                        dialog.dismiss()
                }
                mBottom.setOnClickListener {
                        dialog.dismiss()
                }
        }


}
