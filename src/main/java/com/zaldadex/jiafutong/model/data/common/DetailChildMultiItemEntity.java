/*
 * Row for a multi-type detail list that holds one text value; itemTpe, returned by getItemType,
 * selects its layout.
 */
package com.zaldadex.jiafutong.model.data.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 详情多状态布局实体
 */
public class DetailChildMultiItemEntity implements MultiItemEntity {
    public int itemTpe;
    public String value;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
