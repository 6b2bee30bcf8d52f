/*
 * Shows channel names as selectable chips where the row whose uid equals selectedUid gets the
 * theme colour and selected background; setSelectedUid changes the choice and rebinds every row.
 */
package com.zaldadex.jiafutong.view.order.adapter

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse

class ScreenAdapter :BaseQuickAdapter<OfficeBusChannelListResponse.OfficeBusChannelItem,BaseViewHolder>(R.layout.item_screen){

    /**
     * Uid of the highlighted channel, compared by value against each item's uid in convert.
     */
    private var selectedUid: String = ""

    override fun convert(helper: BaseViewHolder?, item: OfficeBusChannelListResponse.OfficeBusChannelItem?) {
        helper?.let { helper ->
            item?.let { item ->
                helper.setText(R.id.mTvContent, item.channelName)
                when {
                    selectedUid == item.uid -> {
                        helper.setTextColor(R.id.mTvContent , ContextCompat.getColor(mContext,R.color.common_theme_color))
                        helper.setBackgroundRes(R.id.mTvContent, R.drawable.bg_screen_1f2_select)

                    }
                    else -> {
                        // Every non-matching row is reset to the fixed text colour and plain
                        // background, so a row that lost the selection is restyled when rebound.
                        helper.setTextColor(R.id.mTvContent , Color.parseColor("#606266"))
                        helper.setBackgroundRes(R.id.mTvContent, R.drawable.bg_screen_f6f6_4)

                    }
                }

            }
        }
    }

    fun setSelectedUid(uid: String){
        selectedUid = uid
        // A full rebind is needed so the old and the new selected row both pick up their styles.
        notifyDataSetChanged()
    }
}
