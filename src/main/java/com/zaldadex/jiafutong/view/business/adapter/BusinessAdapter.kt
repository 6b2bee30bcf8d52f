/*
 * Renders the business module's main menu. Each DynamicInfo becomes a section with a title, a
 * coloured side bar picked by title, and a nested four-column grid of its apps bound by a new
 * BusinessChildAdapter. This adapter registers itself as the click listener of every nested
 * adapter, so a tap on any grid cell comes back to onItemClick here. onItemClick then forwards the
 * menu name to the listener set through setOnClickItemViewClickListener, and taps are dropped
 * until a listener is set.
 */
package com.zaldadex.jiafutong.view.business.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.DynamicResponse

/**
 * function:业务模块的主菜单
 */
class BusinessAdapter : BaseQuickAdapter<DynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.business_layout_rv_business), BaseQuickAdapter.OnItemClickListener {

    private var itemViewListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DynamicResponse.DynamicInfo) {
        val topLL = helper.getView<LinearLayout>(R.id.mTopLL)
        val bottomLL = helper.getView<LinearLayout>(R.id.mBottomLL)
        val line = helper.getView<TextView>(R.id.mLineTV)
        // The top row, bottom row and divider are hidden on every bind, whatever the title, so a
        // recycled view never keeps them visible.
        topLL.visibility = View.GONE
        bottomLL.visibility = View.GONE
        line.visibility = View.GONE
        // For titles other than these three, mTV0's bar is cleared and the name
        // texts keep whatever the recycled view last held.
        when (item.title) {
            "机具转让" -> {
                helper.setBackgroundRes(R.id.mTV0, R.drawable.res_line_v_bg_blue)
                topLL.visibility = View.GONE
                bottomLL.visibility = View.GONE
                line.visibility = View.GONE
            }
            "库存管理" -> {
                helper.setBackgroundRes(R.id.mTV0, R.drawable.res_line_v_bg_red)
                helper.setText(R.id.mTopNameTV, "未激活")
                helper.setText(R.id.mBottomNameTV, "已激活")
            }
            "交易订单" -> {
                helper.setBackgroundRes(R.id.mTV0, R.drawable.res_line_v_bg_green)
                helper.setText(R.id.mTopNameTV, "待发货")
                helper.setText(R.id.mBottomNameTV, "已发货")
            }
            else -> helper.setBackgroundRes(R.id.mTV0, 0)
        }
        helper.setText(R.id.mTV1, item.title)
        val centerRV = helper.getView<IRecyclerView>(R.id.mCenterRV)
        // A new layout manager and child adapter are built on each bind, so the nested grid always
        // shows the apps of the item currently bound to this row.
        centerRV.layoutManager = GridLayoutManager(mContext, 4)
        val childAdapter = BusinessChildAdapter()
        childAdapter.setNewData(item.apps)
        centerRV.iAdapter = childAdapter
        childAdapter.onItemClickListener = this
    }

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        itemViewListener = listener
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 嵌套的recyclerView的onItemClick
        val item = adapter!!.data.get(position - 2) as AppMenuInfoResponse.MenuInfo
        itemViewListener?.onGroupItemClick(item.name, item.name)
    }
}
