/*
 * Child row under ExpandLevel. Its fixed item type 1 separates it from the parent's type 0.
 */
package com.zaldadex.jiafutong.model.data.statistical.income;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 统计二级条目
 */
public class ExpandLevel2 implements MultiItemEntity {
    public String type;
    public String amount;

    @Override
    public int getItemType() {
        return 1;
    }
}
