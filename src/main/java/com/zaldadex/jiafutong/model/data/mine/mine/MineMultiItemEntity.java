/*
 * Row model for the "mine" screen's multi-type list, where getItemType returns itemTpe.
 */
package com.zaldadex.jiafutong.model.data.mine.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse;

import java.util.List;

/**
 *
 * 我的   多类型的数据实体
 */
public class MineMultiItemEntity implements MultiItemEntity {
    public int itemTpe;   //界面状态
    /**
     * A single bottom-section object, while the center items and business-order menu entries are
     * lists.
     */
    public MineBottomResponse.MineBottomInfo bottomInfo;
    public List<MineCenterResponse.MineCenterInfo> centerInfo;
    public List<BusOrderMenuListResponse.PageBusOrderItemInfo> pageBusOrderListInfo;
    @Override
    public int getItemType() {
        return itemTpe;
    }
}
