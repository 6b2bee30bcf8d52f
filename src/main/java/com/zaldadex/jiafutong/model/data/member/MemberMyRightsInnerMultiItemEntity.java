/*
 * Row for the member's own rights screen; getItemType returns itemTpe. The row carries the level,
 * a VIP flag, and rule-level and cost lists.
 */
package com.zaldadex.jiafutong.model.data.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MemberMyRightsInnerMultiItemEntity implements MultiItemEntity {

    public int itemTpe;
    public String mbrLevel;        //会员等级
    /**
     * A boxed Boolean may be null, and unboxing null in a condition throws NullPointerException.
     */
    public Boolean isVip;       //是否是vip
    public List<RgtLevelDetailResponse.RgtRuleLevelListItem> rgtRuleLevelItem;
    public List<RgtLevelDetailResponse.Rgt11CostListItem> rgt11CostListItem;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
