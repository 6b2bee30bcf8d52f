/*
 * Binds the profile screen list in three view types. The first is a header whose real-name area
 * reports child clicks, the second is a horizontal strip of order menu entries with an optional
 * "look all" link, and the third is bottom menu rows with an icon, an optional top spacer and a
 * divider. Taps on the order strip and the look-all link go to one optional listener set through
 * setOnLocalChildItemClickListener. Header and bottom-row taps are only registered as child
 * clicks, so they reach the adapter's own child-click listener.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.mine.mine.MineMultiItemEntity
import com.zaldadex.jiafutong.view.mine.listener.OnDynamicOderItemClickListener

/**
 *  我的的adapter
 */
class MineAdapter (data: List<MineMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MineMultiItemEntity, BaseViewHolder>(data) {

    /**
     * Stays null until the setter runs, and order-strip and look-all taps are ignored until then.
     */
    private var dynamicOderItemClickListener: OnDynamicOderItemClickListener? = null

    init {
        addItemType(1, R.layout.mine_layout_mine_multi_item_1)
        addItemType(2, R.layout.mine_layout_mine_multi_item_2)
        addItemType(3, R.layout.mine_layout_mine_multi_item_3)
    }

    override fun convert(helper: BaseViewHolder?, item: MineMultiItemEntity?) {

        when (helper?.itemViewType) {

            1 -> {
                // Registers the real-name view for the adapter's item-child click callback and
                // does not handle the tap here.
                helper.addOnClickListener(R.id.mRealName)
            }


            2 -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.mMultiItem1RV)
                val llLook = helper.getView<LinearLayout>(R.id.mLookAll)

                // Each bind creates a fresh layout manager and child adapter, so a recycled row
                // never keeps another entity's order list.
                recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

                val itemAdapter = MineMultiItem1Adapter()
                recyclerView.adapter = itemAdapter

                itemAdapter.setNewData(item?.pageBusOrderListInfo)

                val itemInfos = item?.pageBusOrderListInfo
                val count = itemInfos?.size
                // Five or more entries show "look all". With four or fewer, it is hidden.
                if (count!! > 4) {
                    llLook.visibility = View.VISIBLE
                } else {
                    llLook.visibility = View.GONE
                }
                // The look-all link hands the whole order list, not only the visible part, to
                // onItemsSelected.
                llLook.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dynamicOderItemClickListener?.onItemsSelected(item!!.pageBusOrderListInfo)
                    }
                })

                //  点击事件
                itemAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        position: Int
                    ) {
                        // The list is read again from the bound item at tap time. An empty list
                        // returns before indexing, and the position from the child adapter indexes
                        // the same list that adapter was given.
                        var data = item?.pageBusOrderListInfo
                        //  判断空
                        if (data?.size!! <= 0) {
                            return
                        }
                        var itemData = data!![position] as BusOrderMenuListResponse.PageBusOrderItemInfo

                        dynamicOderItemClickListener?.onItemClick(itemData)

                    }

                })

            }

            3 -> {  //底部的

                val name = item?.bottomInfo?.name
                helper.setText(R.id.mName, name)

                //  设置icon
                helper.setImageDrawable(R.id.iv_icon, item?.bottomInfo?.iconImage?.let {
                    // iconImage is used as a drawable resource id. When it is null the let block
                    // is skipped and a null drawable is set.
                    var get: Drawable? = ContextCompat.getDrawable(mContext, it)
                    get
                })
                //  设置顶部是否可见
                if (item?.bottomInfo!!.isTopBgVisible) {
                    helper.getView<TextView>(R.id.mTvTopBg).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.mTvTopBg).visibility = View.GONE
                }
                //  设置线是否可见
                helper.setVisible(R.id.mTvLineBg, item?.bottomInfo?.isLineVisible!!)

                // The whole bottom row is reported as a child click, so the row's action lives in
                // the adapter's child-click listener.
                helper.addOnClickListener(R.id.mBottomLL)
            }

            else -> {
                // 未定义
            }
        }
    }

    //  本地点击事件接口
    fun setOnLocalChildItemClickListener(listener: OnDynamicOderItemClickListener) {
        this.dynamicOderItemClickListener = listener
    }

}
