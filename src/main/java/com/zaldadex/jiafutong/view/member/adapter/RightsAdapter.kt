/*
 * Binds the member-rights screen as two row kinds, each hosting its own nested vertical list. Type
 * 1 lists an entity's rank-rights cost entries through RankRightsAdapter, and type 2 lists its
 * rank rule levels through RankRuleAdapter. Each row also registers a "more" view as a child
 * click, so taps on it reach this adapter's item-child click listener.
 */
package com.zaldadex.jiafutong.view.member.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.MemberRightsMultiItemEntity

class RightsAdapter(data: List<MemberRightsMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MemberRightsMultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.member_layout_rv_item_rights)
        addItemType(2, R.layout.member_layout_rv_item_rights_2)
    }
    override fun convert(helper: BaseViewHolder?, item: MemberRightsMultiItemEntity?) {
        helper?:return
        when(helper.itemViewType){
            1->{
                helper.setText(com.jiahe.jiafutong.R.id.mRankTV,"V${item?.mbrLevel}等级权益")
                val rankRV = helper.getView<IRecyclerView>(R.id.mRankRV)
                // A new layout manager and nested adapter are built on every bind, so a recycled
                // row never keeps the previous entity's list.
                rankRV.layoutManager = LinearLayoutManager(mContext)
                val adapter = RankRightsAdapter()
                adapter.setNewData(item?.rgtRuleCostList)
                rankRV.iAdapter = adapter

                // The VIP flag is passed after setNewData, and a null item passes null.
                adapter.setVip(item?.isVip)

                // A null or empty list skips setVisible, so
                // mMoreRights keeps its earlier state.
                if(item?.rgtRuleCostList?.isNotEmpty() == true){
                    // setVisible gets true only for more than four entries.
                    if(item?.rgtRuleCostList?.size!! > 4){
                        helper.setVisible(R.id.mMoreRights,true)
                    }else{
                        helper.setVisible(R.id.mMoreRights,false)
                    }
                }

                // This is registered on each bind and routes taps on mMoreRights to the adapter's
                // item-child click listener instead of the row click.
                helper.addOnClickListener(R.id.mMoreRights)
            }
            2->{
                val rankRuleRV = helper.getView<IRecyclerView>(com.jiahe.jiafutong.R.id.mRuleRV)
                rankRuleRV.layoutManager = LinearLayoutManager(mContext)
                val adapter = RankRuleAdapter()
                adapter.setNewData(item?.rgtRuleLevelList)
                rankRuleRV.iAdapter = adapter

                // Same rule as type 1: a null or empty list skips setVisible, and more than four entries
                // passes true to setVisible.
                if(item?.rgtRuleLevelList?.isNotEmpty() == true){
                    if(item?.rgtRuleLevelList?.size!! > 4){
                        helper.setVisible(R.id.mMoreRule,true)
                    }else{
                        helper.setVisible(R.id.mMoreRule,false)
                    }
                }

                // This is the type 2 counterpart: taps on mMoreRule go to the same item-child
                // click listener.
                helper.addOnClickListener(R.id.mMoreRule)
            }
        }
    }
}
