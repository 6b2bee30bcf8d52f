/*
 * Renders the business main menu from DynamicBusinessInfo sections. Each section has a title, a
 * coloured side bar picked by that title, and a four-column grid of HomePageMenuInfo entries bound
 * by a new DynamicBusinessChildAdapter. Every child adapter routes its item taps back to this
 * adapter's onItemClick. That method chooses between two callbacks on the listener registered with
 * setOnClickItemViewClickListener, and does nothing while no listener is set.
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
import com.zaldadex.jiafutong.model.data.business.DynamicBusinessResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

/**
 * 业务模块的主菜单
 */
class DynamicBusinessAdapter : BaseQuickAdapter<DynamicBusinessResponse.DynamicBusinessInfo, BaseViewHolder>(R.layout.business_layout_rv_business), BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until setOnClickItemViewClickListener is called; onItemClick checks it before reading
     * the tapped entry's code.
     */
    private var itemViewListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DynamicBusinessResponse.DynamicBusinessInfo) {
        val topLL = helper.getView<LinearLayout>(R.id.mTopLL)
        val bottomLL = helper.getView<LinearLayout>(R.id.mBottomLL)
        val line = helper.getView<TextView>(R.id.mLineTV)
        // The top row, bottom row and divider are hidden on every bind, so a recycled row never
        // shows them, whichever branch below runs.
        topLL.visibility = View.GONE
        bottomLL.visibility = View.GONE
        line.visibility = View.GONE
        // Any other title clears mTV0's bar and leaves the name texts as the
        // recycled view had them.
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
        // The grid's layout manager and child adapter are rebuilt on each bind. The item's apps
        // list is passed to setNewData, and the child's clicks are routed back to this adapter.
        centerRV.layoutManager = GridLayoutManager(mContext, 4)
        val childAdapter = DynamicBusinessChildAdapter()
        childAdapter.setNewData(item.apps)
        centerRV.iAdapter = childAdapter
        childAdapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 嵌套的recyclerView的onItemClick
        val item = adapter!!.data.get(position - 2) as HomePageAppMenuInfoResponse.HomePageMenuInfo
        if (itemViewListener != null) {

            // A busCode of "-1" makes the entry go to onGroupItemClick by its menu name. Any other
            // code hands the whole entry to onMenuInfoClick.
            if (item.busCode == "-1") {
                itemViewListener?.onGroupItemClick(item.menuName, item.menuName)
            } else {
                itemViewListener?.onMenuInfoClick(item)
            }
        }

    }

    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        itemViewListener = listener
    }
}
