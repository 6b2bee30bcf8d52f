/*
 * Detail-list row that pairs a bank name with nested key/value rows; getItemType returns itemTpe.
 */
package com.zaldadex.jiafutong.model.data.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 详情多状态布局实体
 */
public class DetailMultiStatusItemEntity implements MultiItemEntity {

    public int itemTpe;
    public String bankName;
    /**
     * Each nested row carries its own itemTpe, separate from this entity's type.
     */
    public List<DetailMultiItemEntity> itemEntityList;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
