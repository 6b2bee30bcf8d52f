/*
 * Shows a dialog at the bottom of the screen with a fixed title that lists PolicyCfgItemInfo
 * entries and returns the one the user taps. show inflates the layout and turns off
 * pull-to-refresh and load-more on the IRecyclerView. Only when data is non-empty does it attach a
 * PolicyCfgAdapter and a click handler. Tapping an item calls PolicyCfgListener and then dismisses
 * the dialog.
 */
package com.zaldadex.jiafutong.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.view.report.adapter.PolicyCfgAdapter

object PolicyCfgDialog {

    /**
     * Called with the chosen item just before the dialog is dismissed; closing through the close
     * button sends no callback.
     */
    interface PolicyCfgListener {
        fun onItemSelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo)
    }

    fun show(
        context: Context,
        data: MutableList<PolicyCfgResponse.PolicyCfgItemInfo>,
        listener: PolicyCfgListener
    ) {

        val dialog = Dialog(context, R.style.DialogTheme)
        //获取Dialog布局
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.report_dialog_layout_choice_search_dic, null)
        val mTitle = dialogView.findViewById(R.id.mTitle) as TextView
        val mClose = dialogView.findViewById(R.id.mClose) as ImageView
        val mRV = dialogView.findViewById(R.id.mRV) as IRecyclerView

        //设置view
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)
        //设置Dialog弹出的位置
        val dialogWindow = dialog.window
        // Width matches the screen and height wraps the list, so a long list sets the dialog's
        // height.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)

        //设置Dialog宽高
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 禁用上拉和下拉刷新
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)

        // 关闭
        mClose.setOnClickListener {
            dialog.dismiss()
        }

        mTitle.text = "押金政策"
        // With an empty list, no adapter or layout manager is set, so the dialog opens with only
        // the title and the close button.
        if (data.isNotEmpty()) {
            val adapter = PolicyCfgAdapter()
            mRV.layoutManager = LinearLayoutManager(context)
            adapter.setNewData(data)
            mRV.setIAdapter(adapter)

            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                // The received position is shifted by 2 before lookup, so position 2 gives data
                // item 0 and position 4 gives item 2. The result is cast to PolicyCfgItemInfo.
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // 点击位置偏移2后取对应的条目
                    val itemInfo = adapter?.getItem(position - 2) as PolicyCfgResponse.PolicyCfgItemInfo
                    listener.onItemSelected(itemInfo)

                    // 关闭dialog
                    dialog.dismiss()
                }
            })
        }

        //最后显示dialog
        dialog.show()
    }
}
