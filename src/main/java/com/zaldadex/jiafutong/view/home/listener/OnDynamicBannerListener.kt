/*
 * Hands an XBanner instance, which may be null, to the implementer for binding.
 */
package com.zaldadex.jiafutong.view.home.listener

import com.stx.xhb.xbanner.XBanner

interface OnDynamicBannerListener {
    fun onBannerBind(mBanner: XBanner?)
}
