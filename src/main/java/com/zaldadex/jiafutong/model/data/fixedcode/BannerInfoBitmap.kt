/*
 * Wraps one background item as an XBanner entry; getXBannerUrl hands back that whole item, not a
 * URL string.
 */
package com.zaldadex.jiafutong.model.data.fixedcode

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class BannerInfoBitmap(private val bannerInfo: QueryDefaultQrCodeResponse.BackgroundUrlItem) : SimpleBannerInfo() {

    override fun getXBannerUrl(): QueryDefaultQrCodeResponse.BackgroundUrlItem {
        return bannerInfo
    }

}
