/*
 * Shows a bottom-anchored dialog listing profit type items from MerFeeCfgResponse and returns the
 * tapped one. The show call follows the same order as the product dialog: inflate, configure the
 * window, bind ProfitTypeAdapter, then hand the selection to ChooseProfitTypeListener and dismiss.
 * Every call builds a fresh dialog and keeps nothing afterwards.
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
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.view.report.adapter.ProfitTypeAdapter

object ProfitTypeDialog {
    fun show(
        context: Context,
        data: List<MerFeeCfgResponse.MerFeeCfgItemInfo>,
        listener: ChooseProfitTypeListener
    ) {
        val dialog =
            Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.report_dialog_layout_choice_profit_type, null)
        val closeIv = v.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val productRv = v.findViewById<IRecyclerView>(com.pos.fuyu.R.id.mRV)
        dialog.setContentView(v)
        // An outside tap leaves the dialog open, so closing it takes the close icon or a choice.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Paging and pull-to-refresh are disabled because the list is complete when passed in.
        productRv.setLoadMoreEnabled(false)
        productRv.setRefreshEnabled(false)
        closeIv.setOnClickListener { dialog.dismiss() }
        // If data is empty, no adapter is set and no selection can reach the listener.
        if (data.isNotEmpty()) {
            //展示内容
            val adapter = ProfitTypeAdapter()
            productRv.layoutManager = LinearLayoutManager(context)
            adapter.setNewData(data)
            productRv.setIAdapter(adapter)
            // Subtracting 2 maps the reported position to the data index; for example, position 3
            // yields the second item.
            adapter.setOnItemClickListener { adapter, view, position ->
                listener.onChooseProfitType(
                    adapter.getItem(position - 2) as MerFeeCfgResponse.MerFeeCfgItemInfo
                )
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    //将分润类型选择返回
    interface ChooseProfitTypeListener {
        fun onChooseProfitType(productItemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo)
    }
}
