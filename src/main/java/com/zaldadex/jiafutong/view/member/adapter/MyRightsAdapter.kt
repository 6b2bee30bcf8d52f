/*
 * Renders the rights page as a multi-type list where types 2 and 3 each host a nested list rebuilt
 * on every bind. Type 1 uses its layout as is, type 2 shows the item's cost list as a two-column
 * grid of RewardRulesAdapter, and type 3 shows its rule levels through MyRankRuleAdapter.
 */
package com.zaldadex.jiafutong.view.member.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.member.MemberMyRightsInnerMultiItemEntity

class MyRightsAdapter(data: List<MemberMyRightsInnerMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MemberMyRightsInnerMultiItemEntity, BaseViewHolder>(data) {

    init {
        // These numbers must match the item types the entities report, since convert branches on
        // the same 2 and 3.
        addItemType(1, R.layout.member_layout_rv_item_rights)
        addItemType(2, R.layout.member_layout_rv_item_my_rights_3)
        addItemType(3, R.layout.member_layout_rv_item_my_rights_2)

    }

    override fun convert(helper: BaseViewHolder?, item: MemberMyRightsInnerMultiItemEntity?) {
        helper?.let { baseViewHolder ->
            when (baseViewHolder.itemViewType) {
                2 -> {
                    val mRV = baseViewHolder.getView<IRecyclerView>(R.id.mRewardRV)
                    mRV.layoutManager = GridLayoutManager(mContext, 2)
                    val mAdapter = RewardRulesAdapter()
                    mAdapter.setNewData(item?.rgt11CostListItem)
                    mRV.iAdapter = mAdapter
                }
                3 -> {
                    val mRV = baseViewHolder.getView<IRecyclerView>(R.id.mRuleRV)
                    mRV.layoutManager = LinearLayoutManager(mContext)
                    val mAdapter = MyRankRuleAdapter()
                    mAdapter.setNewData(item?.rgtRuleLevelItem)
                    mRV.iAdapter = mAdapter
                    // Registers mMoreRule so taps reach the outer adapter's child click listener.
                    baseViewHolder.addOnClickListener(R.id.mMoreRule)
                }
                else -> {
                }
            }
        }
    }


}
