/*
 * Shows a bottom sheet listing a product's active options, reports the tapped row's index to a
 * ChooseGoodsTypeListener and then closes. Unlike ChoiceDialog's sheets, tapping outside cancels
 * it, and a close icon also dismisses it. With an empty list the dialog is set up but show() is
 * never reached, so nothing appears and the listener is never called.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse
import com.zaldadex.jiafutong.view.home.adapter.ChooseGoodsTypeAdapter

object ChooseGoodsTypeDialog {

        fun show(context: Context, data: List<ShoppingDetailsResponse.ActiveListInfo>,  listener: ChooseGoodsTypeListener) {
                val dialog = Dialog(context, R.style.DialogTheme)
                val inflater = LayoutInflater.from(context)
                val dialog_pay: View =
                        inflater.inflate(R.layout.dialog_choose_goods_type, null)
                val mClose = dialog_pay.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
                val mRV = dialog_pay.findViewById<RecyclerView>(com.pos.fuyu.R.id.mRV)

                dialog.setContentView(dialog_pay)
                // Outside taps cancel this sheet, alongside the explicit close icon.
                dialog.setCanceledOnTouchOutside(true)
                val window = dialog.window!!
                window.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.dialog_anim_style)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                mClose.setOnClickListener {
                        dialog.dismiss()
                }

                if (data.isEmpty())
                        return

                val adapter = ChooseGoodsTypeAdapter()
                mRV.layoutManager = LinearLayoutManager(context)
                adapter.setNewData(data)
                mRV.adapter = adapter
                // The position is passed on unchanged, so tapping the first row reports 0, which
                // is data[0] in the list given to show.
                adapter.setOnItemClickListener { _, _, position ->
                        listener.onGoodsTypeSelected(position)
                        dialog.dismiss()
                }

                dialog.show()
        }

        interface ChooseGoodsTypeListener {
                fun onGoodsTypeSelected(index: Int)
        }

}
