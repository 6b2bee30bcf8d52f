/*
 * Renders each revenue-records group as a title above a TagFlowLayout of string tags, preselecting
 * the tags in the item's isChecked set. Tag taps from every row go to one listener set through
 * setOnTagViewClickListener, which receives only the tapped view and its position within that row.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.OnTagViewClickListener
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordsResponse
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class RevenueRecordsAdapter : BaseQuickAdapter<RevenueRecordsResponse.RevenueRecordsInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_revenue_records) {
    private var tagClickListener: OnTagViewClickListener? = null

    override fun convert(holder: BaseViewHolder?, item: RevenueRecordsResponse.RevenueRecordsInfo?) {
        // Both holder and item are asserted non-null, so a null from the base adapter throws.
        holder!!.setText(R.id.mTitle, item!!.title)
        val layout = holder.getView<TagFlowLayout>(R.id.mTFL)
        layout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // tagClickListener is read at tap time, so a listener set later still applies;
                // with none set the tap is dropped but still reported as handled.
                tagClickListener?.onTagViewClick(view, position)
                return true
            }
        })

        val tagAdapter = object : TagAdapter<String>(item.data) {
            override fun getView(parent: FlowLayout, position: Int, str: String): View {
                // Inflating with the flow layout as parent but without attaching gives the tag its
                // layout params, and the flow layout adds the view itself.
                val tv = LayoutInflater.from(parent.context).inflate(R.layout.mine_layout_flowlayout_item, layout, false) as TextView
                tv.text = str
                return tv
            }
        }

        layout.adapter = tagAdapter
        tagAdapter.setSelectedList(item.isChecked)
        // The selection is applied after the adapter is attached, and the refresh redraws the tags
        // with it.
        tagAdapter.notifyDataChanged()

    }

    fun setOnTagViewClickListener(listener: OnTagViewClickListener) {
        tagClickListener = listener
    }
}
