/*
 * Adapts a BannerInfo for the XBanner widget: getXBannerUrl hands back the wrapped BannerInfo
 * object itself.
 */
package com.zaldadex.jiafutong.model.data.home

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class BannerInfoUrl(private val bannerInfo: BannerMouldResponse.BannerInfo) : SimpleBannerInfo() {

    override fun getXBannerUrl(): BannerMouldResponse.BannerInfo {
        return bannerInfo
    }

}
