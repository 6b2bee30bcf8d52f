/*
 * Binds each activity entry to a row that shows its cover image through Fresco, its name and its
 * date range.
 */
package com.zaldadex.jiafutong.view.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

class ExerciseListAdapter : BaseQuickAdapter<ActiveListResponse.ActivateItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_exercise) {

    override fun convert(helper: BaseViewHolder?, item: ActiveListResponse.ActivateItemInfo) {
        helper?.let {
            // A null img is passed as an empty string, so FrescoUtils always receives a non-null
            // value.
            FrescoUtils.loadImage(item.img?:"",it.getView(com.jiahe.jiafutong.R.id.mSDV) as SimpleDraweeView)
            helper.setText(R.id.mActiveName,item.activeName)
            // The range reads as the begin date, then the separator 至, then the end date.
            helper.setText(R.id.mActiveDate,item.beginDate+" 至 "+item.endDate)

        }
    }

}
