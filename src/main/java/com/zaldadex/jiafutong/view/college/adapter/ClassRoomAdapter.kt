/*
 * Binds each classroom resource into one row, filling the title and creation date from the item.
 */
package com.zaldadex.jiafutong.view.college.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse

class ClassRoomAdapter : BaseQuickAdapter<ClassRoomInfoResponse.ClassRoomItemInfo, BaseViewHolder>(R.layout.college_layout_rv_item_class_room_1) {
    override fun convert(helper: BaseViewHolder?, item: ClassRoomInfoResponse.ClassRoomItemInfo) {
        helper?.apply {
            setText(R.id.mTitle,item.resourceTitle)
            // Blanks the name view on every bind, so a recycled row keeps no text from an earlier
            // item.
            setText(R.id.mName,"")
            setText(R.id.mDate,item.createDate)
        }
    }

}
