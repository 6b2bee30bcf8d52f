/*
 * Binds a notice row with its title, time and text, then shows or hides views by the item's codes.
 * msgStatus picks between tv_read and v_no_read, and msgType "1" shows an image area loaded
 * through GlideUtils.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.utils.GlideUtils

/**
 * 通知
 */
class NoticeAdapter : BaseQuickAdapter<PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_notice) {
    override fun convert(helper: BaseViewHolder, item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo) {
        helper.setText(com.jiahe.jiafutong.R.id.tv_title, item.msgTitle)
        helper.setText(R.id.tv_time, item.createDate)
        helper.setText(R.id.tv_detail, item.msgText)
        // setGone shows the view when its flag is true and hides it otherwise. So msgStatus "0"
        // shows tv_read, "1" shows v_no_read, and any other value hides both.
        helper.setGone(R.id.tv_read, item.msgStatus == "0")
        helper.setGone(R.id.v_no_read, item.msgStatus == "1")
        helper.setGone(R.id.cv_detail, item.msgType == "1")
        // The image is loaded only for type "1", the same case that makes cv_detail visible. If
        // imgUrl is null, toString() passes the text "null".
        if (item.msgType == "1") {
            val view = helper.getView<View>(R.id.iv_detail) as ImageView
            GlideUtils.loadArgbBitmap(mContext, item.imgUrl.toString(), view)
        }
    }
}
