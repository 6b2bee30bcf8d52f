/*
 * Renders menu sections the way HomePageDynamicAdapter does: each section is a title above a
 * four-column grid served by a new HomePageAdapter. In addition, it marks the section titled "功能"
 * with a red bar. Taps inside any grid come back here because this adapter registers itself on
 * each nested adapter. onItemClick then routes the tapped entry to the
 * OnClickItemViewClickListener. This adapter keeps no field for the nested adapters, so each one
 * lives only with the grid it was set on.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.HomePageDynamicResponse

/**
 * 更多菜单
 */
class MoreMenuDynamicAdapter : BaseQuickAdapter<HomePageDynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic), BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until setOnClickItemViewClickListener is called; until then onItemClick ignores every
     * tap.
     */
    private var clickListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: HomePageDynamicResponse.DynamicInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mTV1, item.title)
        // Only the section titled "功能" gets the red bar drawable on mTV0. Other titles get
        // mTV0's bar cleared.
        if (item.title == "功能") {
            helper.setBackgroundRes(R.id.mTV0, R.drawable.res_line_v_bg_red)
        } else {
            helper.setBackgroundRes(R.id.mTV0, 0)
        }
        val rv = helper.getView<View>(R.id.mFootRV) as IRecyclerView
        // A new four-span GridLayoutManager is set on every bind, replacing whatever the recycled
        // row had.
        rv.layoutManager = GridLayoutManager(mContext, 4)
        // Each bind builds a new HomePageAdapter, so a recycled row drops its old grid data along
        // with its old adapter.
        val adapter = HomePageAdapter()
        adapter.setNewData(item.apps)
        rv.setIAdapter(adapter)
        adapter.onItemClickListener = this
    }

    /**
     * Entries are read at position - 2. For example, a tap reported as position 3 routes data[1].
     * A position below 2 falls outside the list.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter raises NullPointerException instead of being ignored.
        adapter ?: throw NullPointerException()
        // busFlag "0" passes the whole entry to onMenuInfoClick. Otherwise, clientType "0" sends
        // busCode and menuName to onGroupItemClick, and any other clientType sends menuName and
        // buttonUrl to onAppMenuClick.
        if ((adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).busFlag == "0") {
            clickListener?.onMenuInfoClick(adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo)
        } else {
            if ((adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).clientType == "0") {
                clickListener?.onGroupItemClick((adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).busCode, (adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).menuName)
            } else {
                clickListener?.onAppMenuClick((adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).menuName, (adapter.data[position - 2] as HomePageAppMenuInfoResponse.HomePageMenuInfo).buttonUrl)
            }
        }
    }

    /**
     * 设置Item点击事件
     */
    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        this.clickListener = listener
    }
}
