/*
 * Binds one score activity to a row: a heading from its activity type, its description, and a
 * sentence built from its counts, so activeCount 5 and scoCount 100 give "达到 5 人，则获得 100 积分。".
 */
package com.zaldadex.jiafutong.view.score.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.score.ScoActiveOemInfoListResponse

class ObtainAdapter:BaseQuickAdapter<ScoActiveOemInfoListResponse.ScoActiveOemInfoRes, BaseViewHolder>(R.layout.score_layout_rv_item_obtain){

    override fun convert(helper: BaseViewHolder, item: ScoActiveOemInfoListResponse.ScoActiveOemInfoRes) {
        //获取活动类型(5:网申办卡7:兑换商品8:伙伴拉新)
        when (item.activeType) {
            "7" -> {
                // Only types 7, 5 and 8 set mTV; any other type leaves its text unchanged.
                helper.setText(com.jiahe.jiafutong.R.id.mTV, "兑换商品获取积分")
            }
            "5" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTV,"网申办卡获取积分")
            }
            "8" -> {
                helper.setText(com.jiahe.jiafutong.R.id.mTV,"伙伴拉新获取积分")
            }
        }
        //活动说明
        helper.setText(R.id.mScoreDesc,item.activeDesc)
       //活动成功条件
       helper.setText(R.id.mScoreDesc2,"达到 " + item.activeCount+" 人，则获得 "+item.scoCount+" 积分。")
    }
}
