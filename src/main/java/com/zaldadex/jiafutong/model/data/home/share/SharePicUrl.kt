/*
 * Wraps a plain string so the XBanner library can show it as a banner image URL.
 */
package com.zaldadex.jiafutong.model.data.home.share

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class SharePicUrl(private val bannerRes: String) : SimpleBannerInfo() {
    override fun getXBannerUrl(): String {
        return bannerRes
    }
}
