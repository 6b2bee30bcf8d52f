/*
 * Shows a bottom-anchored dialog listing product type items and returns the tapped item to the
 * caller. The show call inflates the layout and sets up the window and the IRecyclerView. It binds
 * the data through ChoiceProductAdapter and passes the chosen item to ChooseProductListener before
 * dismissing. The object keeps no state between calls.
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
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.view.report.adapter.ChoiceProductAdapter

object ProductTypeDialog {
    fun show(
        context: Context,
        data: List<BrandChannelProductTypeResponse.BrandChannelProductItemInfo>,
        listener: ChooseProductListener
    ) {
        val dialog =
            Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.report_dialog_layout_choice_product_type, null)
        val closeIv = v.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        val productRv = v.findViewById<IRecyclerView>(com.pos.fuyu.R.id.mRV)
        dialog.setContentView(v)
        // Touching outside does not close the dialog; the close icon or a selection does.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Refresh and load-more are turned off because the whole list arrives in data.
        productRv.setLoadMoreEnabled(false)
        productRv.setRefreshEnabled(false)
        closeIv.setOnClickListener { dialog.dismiss() }
        // With an empty list no adapter is attached, so nothing can be picked and the listener is
        // never called.
        if (data.isNotEmpty()) {
            //展示内容
            val adapter = ChoiceProductAdapter()
            productRv.layoutManager = LinearLayoutManager(context)
            adapter.setNewData(data)
            productRv.setIAdapter(adapter)
            // The click position is treated as two ahead of the data index, so a reported position
            // of 2 reads item 0. The listener runs before the dialog is dismissed.
            adapter.setOnItemClickListener { adapter, view, position ->
                listener.onChooseProduct(adapter.getItem(position - 2) as BrandChannelProductTypeResponse.BrandChannelProductItemInfo)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    //将产品选择返回
    interface ChooseProductListener {
        fun onChooseProduct(productItemInfo: BrandChannelProductTypeResponse.BrandChannelProductItemInfo)
    }
}
