/*
 * Shows dynamic sections, each a title over a four-column grid of app menu entries. Every bind
 * creates a Home2Adapter for that row's apps and registers this adapter as its item click
 * listener, so taps from every grid arrive in onItemClick, which forwards the tapped MenuInfo to
 * the listener as either a group or an app menu.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.home.AppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.DynamicResponse

class DynamicAdapter : BaseQuickAdapter<DynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic), BaseQuickAdapter.OnItemClickListener {

    /**
     * Points only at the inner adapter created by the most recent bind.
     */
    private var homeAdapter: Home2Adapter? = null
    private var listener: OnClickItemViewClickListener? = null


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the inner list's positions are offset by 2
        val item = adapter!!.data[position - 2] as AppMenuInfoResponse.MenuInfo
        // funFlag "0" opens a group by its code; any other value opens the menu's URL. Taps do
        // nothing until a listener has been set.
        if (item.funFlag == "0") {
            listener?.onGroupItemClick(item.groupCode, item.name)
        } else {
            listener?.onAppMenuClick(item.name, item.funUrl)
        }
    }


    override fun convert(helper: BaseViewHolder, item: DynamicResponse.DynamicInfo) {
        helper.setText(R.id.mTV1, item.title)

        val footRV = helper.getView(R.id.mFootRV) as IRecyclerView
        footRV.setLayoutManager(GridLayoutManager(mContext, 4))
        // Each bind gives the row's grid a Home2Adapter of its own, holding this row's apps.
        homeAdapter = Home2Adapter()
        homeAdapter!!.setNewData(item.apps)
        footRV.setIAdapter(homeAdapter)
        homeAdapter!!.setOnItemClickListener(this)
    }


    fun setOnClickItemViewClickListener(listener: OnClickItemViewClickListener) {
        this.listener = listener
    }

}
