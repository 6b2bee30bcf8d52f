/*
 * Binds each OfficeActive from the joined-activities response to a row of five text fields:
 * activity name, activity date, merchant, join time and reward.
 */
package com.zaldadex.jiafutong.view.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse

class MyJoinExerciseAdapter: BaseQuickAdapter<PageOfficeParticipationActiveDetailResponse.OfficeActive, BaseViewHolder>(R.layout.item_my_join_exercise) {

    override fun convert(helper: BaseViewHolder?, item: PageOfficeParticipationActiveDetailResponse.OfficeActive) {
        // Each value is shown exactly as the item holds it, with no formatting, and createDate is
        // the value shown as the join time.
        helper?.let {
            it.setText(R.id.mTvExerciseTitle, item.activeName)
            it.setText(R.id.mTvExerciseDate, item.activeDate)
            it.setText(R.id.mTvBusiness, item.busName)//商户名称
            it.setText(R.id.mTvJoinTime, item.createDate)
            it.setText(R.id.mTvExerciseReward, item.activeReward)
        }
    }


}
