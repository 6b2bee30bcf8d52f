/*
 * Shows a bottom-anchored dialog that lists settlement modes and reports the tapped one through
 * ChooseSettlementModeListener. show inflates the layout, pins the window full-width to the bottom
 * and turns off refresh and load-more on the list. It attaches an adapter only when data is
 * non-empty, so an empty list leaves just the close button working. A tap passes the item to the
 * listener and then dismisses the dialog.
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
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse.SearchDicItemInfo
import com.zaldadex.jiafutong.view.report.adapter.SettlementModeAdapter

object SettlementModeDialog {
    fun show(context: Context, data: MutableList<SearchDicItemInfo>, listener: ChooseSettlementModeListener) {
        //首先得到整个View
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.report_dialog_layout_choice_settlement_mode, null)
        //获取控件
        val mClose: ImageView =  view.findViewById(R.id.mClose)
        val mRV: IRecyclerView = view.findViewById(R.id.mRV)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        //获取Dialog所在的窗体
        val dialogWindow = dialog.window
        // Window settings follow setContentView, and the !! throws if the dialog has no window.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mClose.setOnClickListener { dialog.dismiss() }

        if (data.size > 0) {
            var mAdapter = SettlementModeAdapter()
            mRV.setLayoutManager(LinearLayoutManager(context))

            mAdapter.setNewData(data)

            mRV.setIAdapter(mAdapter)
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position-2) as SearchDicItemInfo
                listener.onModeChosen(item)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    interface ChooseSettlementModeListener {
        fun onModeChosen(productItemInfo: SearchDicItemInfo)
    }
}
