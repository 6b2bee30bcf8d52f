/*
 * Income-screen row for a multi-type list; getItemType returns itemTpe. The row holds a single
 * revenue record and a list of banner images.
 */
package com.zaldadex.jiafutong.model.data.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl;

import java.util.List;

/**
 * 收益多类型的数据实体
 */
public class IncomeMultiItemEntity implements MultiItemEntity {
    public int itemTpe;
    public RevenueRecordResponse.RecordInfo recordInfo;
    public List<BannerInfoUrl> dynamicBannerInfo;       // 轮播图

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
