/*
 * Key/value row for a multi-type detail list; getItemType returns itemTpe, and
 * DetailMultiStatusItemEntity groups these rows in a list.
 */
package com.zaldadex.jiafutong.model.data.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 详情多状态布局实体，例如键值对布局
 */
public class DetailMultiItemEntity implements MultiItemEntity {
    public int itemTpe;
    public String key;
    public String value;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
