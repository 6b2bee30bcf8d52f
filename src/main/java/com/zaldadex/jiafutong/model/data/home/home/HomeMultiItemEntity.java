/*
 * Home-screen row for a multi-type adapter, where getItemType returns itemTpe. The fields hold
 * data for the different row kinds: an amount summary, menu entries, banner images, sub-menu items
 * and notice messages. Reference fields that are never assigned stay null, so code reading a row
 * must check the field it uses.
 */
package com.zaldadex.jiafutong.model.data.home.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl;
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse;
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse;
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse;

import java.util.List;

/**
 * 首页多类型的数据实体
 */
public class HomeMultiItemEntity implements MultiItemEntity {
    /**
     * Defaults to 0 if never assigned, and getItemType then reports 0.
     */
    public int itemTpe;
    public CountAmountResponse.CountAmountInfo countAmountInfo;
    public List<HomePageAppMenuInfoResponse.HomePageMenuInfo> dynamicInfo;
    public List<BannerInfoUrl> dynamicBannerInfo;
    public List<PageBusShopListResponse.SonMenuItemInfo> sonMenuItemInfoList;
    public List<QueryCltNoticeMagListResponse.NoticeMagListItemInfo> cltNoticeMagLists;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
