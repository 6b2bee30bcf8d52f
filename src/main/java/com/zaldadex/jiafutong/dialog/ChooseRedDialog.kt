/*
 * Shows a sheet at the bottom of the screen that lists order coupon items, and hands the user's
 * pick back through ChooseRedListener. show builds the dialog, fills a ChooseRedAdapter with the
 * list and the current uid, and connects item taps to the listener. The dialog closes after a
 * usable item is chosen or after the close icon is tapped.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.view.payment.adapter.ChooseRedAdapter

object ChooseRedDialog {

    interface ChooseRedListener {
        fun onRedSelected(data: TradeOrderCpnResponse.TradeOrderCpnItem)
    }

    fun show(
        context: Context,
        data: List<TradeOrderCpnResponse.TradeOrderCpnItem>,
        uid: String,
        listener: ChooseRedListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_choose_red, null)
        val mClose = v.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val mRV = v.findViewById<RecyclerView>(com.pos.fuyu.R.id.mRV)
        dialog.setContentView(v)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        // Full screen width and a height sized to the content, so with BOTTOM gravity the list
        // rises as a sheet from the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mClose.setOnClickListener { dialog.dismiss() }
        // With an empty list nothing is shown and the listener is never called; the dialog built
        // above is simply dropped.
        if (data.isNotEmpty()) {
            val redAdapter = ChooseRedAdapter()
            mRV.layoutManager = LinearLayoutManager(context)
            redAdapter.setNewData(data)
            redAdapter.selectedUid = uid
            mRV.adapter = redAdapter
            redAdapter.setOnItemClickListener { adapter, view, position ->
                val item: TradeOrderCpnResponse.TradeOrderCpnItem = adapter?.getData()?.get(position) as TradeOrderCpnResponse.TradeOrderCpnItem
                // Taps on items whose isUse is false are ignored and the dialog stays open; only a
                // usable item reaches the listener, and the dialog is dismissed right after the
                // callback.
                if (item.isUse) {
                    listener.onRedSelected(item)
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }
}
