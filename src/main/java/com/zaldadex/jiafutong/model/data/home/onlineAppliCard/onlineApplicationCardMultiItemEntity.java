/*
 * Row for the online card-application list, where getItemType returns itemTpe. The row carries an
 * amount summary, banner images and two recommendation lists.
 */
package com.zaldadex.jiafutong.model.data.home.onlineAppliCard;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl;
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse;
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse;

import java.util.List;

/**
 * 在线办卡多类型的数据实体
 */
public class onlineApplicationCardMultiItemEntity implements MultiItemEntity {
    public int itemTpe;
    public CountAmountResponse.CountAmountInfo countAmountInfo;
    public List<BannerInfoUrl> dynamicBannerInfo;    // 轮播信息
    /**
     * Both recommendation lists share the SonMenuItemInfo element type, so only the field used
     * tells best picks from popular ones.
     */
    public List<PageBusShopListResponse.SonMenuItemInfo> bestMenuItemInfoList; // 最佳推荐
    public List<PageBusShopListResponse.SonMenuItemInfo> popularMenuItemInfoList; // 人气爆款

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
