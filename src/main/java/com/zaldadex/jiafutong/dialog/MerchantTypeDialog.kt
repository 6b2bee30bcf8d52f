/*
 * Shows a list of merchant type strings pinned to the bottom edge, and returns the tapped one
 * through a ChooseProductListener. The strings go into a ChoiceMerchantAdapter shown in an
 * IRecyclerView with refresh and load-more disabled. A tap maps the click position back to a data
 * index, calls onProductChosen and dismisses. The close button only dismisses.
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
import com.zaldadex.jiafutong.view.report.adapter.ChoiceMerchantAdapter

/**
 * 自定义 选择商户类型的弹框
 */
object MerchantTypeDialog {


    fun show(context: Context, data: List<String>, listener: ChooseProductListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.report_dialog_layout_choice_merchant_type, null)
        // 关闭
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        // 商户类型
        val mRV = view.findViewById<IRecyclerView>(R.id.mRV)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Both are switched off because the list is a fixed set passed in by the caller.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mClose.setOnClickListener { dialog.dismiss() }
        // With an empty list no adapter or layout manager is set, so the dialog opens with nothing
        // to pick and only close works.
        if (data.isNotEmpty()) {
            val adapter = ChoiceMerchantAdapter()
            mRV.layoutManager = LinearLayoutManager(context)
            adapter.setNewData(data)
            mRV.iAdapter = adapter
            // 列表带有两个头部，位置需减 2
            adapter.setOnItemClickListener { adapter, view, position ->
                val merchantType = adapter.getItem(position - 2) as String
                // The listener gets the choice before the dialog is dismissed.
                listener.onProductChosen(merchantType)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * 商户类型选择的监听器
     */
    interface ChooseProductListener {
        fun onProductChosen(item: String)
    }

}
