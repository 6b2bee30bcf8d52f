/*
 * Mall row model: getItemType returns itemTpe, and the row carries a banner list or a single goods
 * item, as the existing field comment describes.
 */
package com.zaldadex.jiafutong.model.data.home.shoppingMall;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl;

import java.util.List;

/**
 * 商城多类型的数据实体
 */
public class ShoppingMultiItemEntity implements MultiItemEntity {
    //多类型标记，区分商品列表布局和轮播图布局
    public int itemTpe;
    public List<BannerInfoUrl> dynamicBannerInfo ;
    public ShoppingGoodsResponse.GoodsItemInfo  goodsItemInfo;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
