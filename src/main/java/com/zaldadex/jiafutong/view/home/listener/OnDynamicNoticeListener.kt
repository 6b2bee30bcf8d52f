/*
 * Two callbacks: one for a tapped notice item, which may be null, and one that hands over a
 * MarqueeView, which may also be null, for the implementer to bind.
 */
package com.zaldadex.jiafutong.view.home.listener

import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.sunfusheng.marqueeview.MarqueeView

interface OnDynamicNoticeListener {
    fun onNoticeClick(noticeMagListItemInfo: QueryCltNoticeMagListResponse.NoticeMagListItemInfo?)
    fun onMarqueeBind(mMV: MarqueeView<Any>?)
}
