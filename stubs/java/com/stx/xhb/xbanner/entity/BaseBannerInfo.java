// Stand-in for BaseBannerInfo (library XBanner by xiaohaibin), written from the app's callers.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
