/*
 * Shows a bottom-anchored sheet that lists bound cards in an IRecyclerView with refresh and
 * load-more turned off. Non-empty data switches the MultiStateView to content and builds a
 * FastChoiceCardAdapter marked with the current card and classifyType. Empty data shows the empty
 * state instead. A click maps the adapter position back to a data index: the last index acts as
 * the add-card entry and any other index selects a card. In classifyType "1" only cards whose type
 * is "1" can be picked.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.payment.adapter.FastChoiceCardAdapter
import com.kennyc.view.MultiStateView

object FastChoiceCardListDialog {

    interface FastChoiceCardListener {
        fun onCardSelected(text: OnlineBindCardInfoMultiItemEntity)
        fun onAddCard()
    }

    fun show(context: Context, choiceCard: String?, classifyType: String?, data: List<OnlineBindCardInfoMultiItemEntity>, listener: FastChoiceCardListener) {

        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.fast_dialog_layout_choice_card, null)
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        val mMSV = view.findViewById<MultiStateView>(R.id.mMSV)
        val mRV = view.findViewById<IRecyclerView>(R.id.mRV)
        dialog.setContentView(view)
        // Outside taps are ignored, but cancelable is left at the Dialog default, so the back key
        // can still close the sheet.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_anim_style)
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)

        mClose.setOnClickListener {
            dialog.dismiss()
        }

        if (data.isNotEmpty()) {

            MultiStateUtils.showContent(mMSV)

            var adapter = FastChoiceCardAdapter(data)
            mRV.setLayoutManager(LinearLayoutManager(context))
            mRV.setIAdapter(adapter)
            // The adapter receives the current card and classify type right after it is attached.
            adapter.setCardAndClassifyType(choiceCard, classifyType)
            adapter.setOnItemClickListener { adapter, view, position ->
                val mPosition = position.minus(2)
                // The item is fetched and cast before any branch, so this also runs for the
                // add-card row.
                val card = adapter.getItem(mPosition) as OnlineBindCardInfoMultiItemEntity
                if ("1" == classifyType) {
                    // The last data index is treated as the add-card row: with 4 items, mPosition
                    // 3 calls onAddCard instead of selecting.
                    if (data.size.minus(1) == mPosition) {
                        listener.onAddCard()
                        dialog.dismiss()
                    } else {
                        // Clicking a card of any other type does nothing, and the dialog stays
                        // open.
                        if ("1" == card.type) {// 仅 type 为 "1" 的卡可选
                            listener.onCardSelected(card)
                            dialog.dismiss()
                        }
                    }
                } else {
                    if (data.size.minus(1) == mPosition) {
                        listener.onAddCard()
                    } else {
                        listener.onCardSelected(card)
                    }
                    // Outside type "1", every click closes the sheet, whether it added a card or
                    // selected one.
                    dialog.dismiss()
                }
            }
        } else {
            // An empty list never gets an adapter, so no click handling is set up in that case.
            MultiStateUtils.showEmpty(mMSV)
        }
        // The sheet is shown only after its list and empty state are set up, so it never appears
        // half-configured.
        dialog.show()
    }
}
