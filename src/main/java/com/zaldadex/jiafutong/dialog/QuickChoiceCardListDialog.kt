/*
 * Shows a bottom-anchored dialog of bound cards and tells the caller either which card was chosen
 * or that the final row was tapped. A MultiStateView switches between the list and an empty state
 * depending on whether data has entries. QuickChoiceCardAdapter receives the list directly. The
 * click handler splits on the data index: the last entry goes to onLastItemClick and any other
 * entry goes to onCardChosen. After either call the dialog is dismissed.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.quick.adapter.QuickChoiceCardAdapter
import com.kennyc.view.MultiStateView

object QuickChoiceCardListDialog {
    fun show(
        context: Context,
        data: List<OnlineBindCardInfoMultiItemEntity>,
        listener: QuickChoiceCardListener
    ) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.quick_dialog_layout_choice_card, null)
        val closeIv = v.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val stateViewEmpty = v.findViewById<MultiStateView>(com.jiahe.jiafutong.R.id.mMSV)
        val cardsRv = v.findViewById<IRecyclerView>(com.pos.fuyu.R.id.mRV)
        dialog.setContentView(v)
        // Outside touches are ignored; the close icon or a row tap ends the dialog.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cardsRv.setLoadMoreEnabled(false)
        cardsRv.setRefreshEnabled(false)
        closeIv.setOnClickListener { dialog.dismiss() }
        // A non-empty list shows the content state and wires the adapter, while an empty one shows
        // the empty state with no click handling.
        if (data.isNotEmpty()) {
            MultiStateUtils.showContent(stateViewEmpty)
            //展示内容
            val adapter = QuickChoiceCardAdapter(data)
            cardsRv.layoutManager = LinearLayoutManager(context)
            cardsRv.setIAdapter(adapter)
            adapter.setOnItemClickListener { adapter, view, position ->
                //判断点击的是否是最后一项
                if (data.size - 1 == position - 2) {
                    listener.onLastItemClick()
                } else {
                    // Positions 2 and 3 map to indexes 0 and 1 here, and those entities go to
                    // onCardChosen.
                    val entity = adapter.getItem(position - 2) as OnlineBindCardInfoMultiItemEntity
                    listener.onCardChosen(entity)
                }
                dialog.dismiss()
            }
        } else {
            MultiStateUtils.showEmpty(stateViewEmpty)
        }
        dialog.show()
    }

    //将卡片选择返回
    interface QuickChoiceCardListener {
        fun onCardChosen(text: OnlineBindCardInfoMultiItemEntity)
        fun onLastItemClick()
    }
}
