// Stand-in for SimpleBannerInfo (library XBanner by xiaohaibin), written from the app's callers.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
