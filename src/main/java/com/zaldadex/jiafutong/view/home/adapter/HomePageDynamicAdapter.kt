/*
 * Renders each section as a title above a four-column grid of menu entries, with a new
 * HomePageAdapter built on every bind. This adapter registers itself as the click listener of each
 * nested adapter, so taps on grid entries come back to onItemClick. There the tapped entry is
 * looked up and routed to the OnClickItemViewClickListener given through
 * setOnClickItemViewClickListener. The listener is read at click time, so one set after the grids
 * are bound still gets the taps.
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

class HomePageDynamicAdapter : BaseQuickAdapter<HomePageDynamicResponse.DynamicInfo, BaseViewHolder>(R.layout.home_layout_rv_item_dynamic), BaseQuickAdapter.OnItemClickListener {

    /**
     * The nested adapter of the row bound last; every bind creates a new one for its own grid.
     */
    private var homePageAdapter: HomePageAdapter? = null
    /**
     * Null until setOnClickItemViewClickListener is called; until then the safe calls in
     * onItemClick drop every tap.
     */
    private var clickListener: OnClickItemViewClickListener? = null

    override fun convert(helper: BaseViewHolder, item: HomePageDynamicResponse.DynamicInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.mTV1, item.title)
        val rv = helper.getView<View>(R.id.mFootRV) as IRecyclerView
        // A new four-span GridLayoutManager is set on every bind, replacing whatever the recycled
        // row had.
        rv.layoutManager = GridLayoutManager(mContext, 4)
        homePageAdapter = HomePageAdapter()
        homePageAdapter!!.setNewData(item.apps)
        rv.setIAdapter(homePageAdapter)
        homePageAdapter!!.onItemClickListener = this
    }

    /**
     * The tapped entry is read from the nested adapter's data at position - 2. For example, a tap
     * reported as position 2 routes data[0], and position 5 routes data[3]. A position below 2
     * falls outside the list.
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
