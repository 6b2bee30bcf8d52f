/*
 * Row model for a multi-type list. getItemType returns itemTpe, so whoever builds an entity picks
 * its row type by setting that field.
 */
package com.zaldadex.jiafutong.model.data.statistical;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 统计列表条目
 */
public class StatisticalMultiItemEntity implements MultiItemEntity {
    public int itemTpe;

    public int bgColor;
    public String name;
    /**
     * Boxed Boolean, so it stays null until set rather than false.
     */
    public Boolean isVisible;
    public String amount;
    public String total;
    public String type;
    public String directlyName;
    public String directly;
    public String teamName;
    public String team;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
