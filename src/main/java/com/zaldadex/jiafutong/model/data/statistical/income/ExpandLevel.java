/*
 * Parent row of a two-level expandable list, holding ExpandLevel2 children. It reports level 0 and
 * item type 0, while each child reports type 1.
 */
package com.zaldadex.jiafutong.model.data.statistical.income;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 统计一级条目（可展开）
 */
public class ExpandLevel extends AbstractExpandableItem<ExpandLevel2> implements MultiItemEntity {
    public int id;
    public String name;
    public String amount;
    public int bgId;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
