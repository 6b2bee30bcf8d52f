/*
 * Member rights row for a multi-type list; getItemType returns itemTpe. The row carries lists of
 * cost rules and level rules, the member level and a VIP flag.
 */
package com.zaldadex.jiafutong.model.data.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the list elements, so any non-empty list needs serializable
 * element types or writing throws NotSerializableException.
 */
public class MemberRightsMultiItemEntity implements MultiItemEntity, Serializable {
    public int itemTpe;

    /**
     * 会员规则信息
     *
     * 1、消费规则的会员数据
     */
    public List<MemberRightsResponse.RuleCostItemInfo> rgtRuleCostList;
    /**
     * 2、等级规则的会员数据
     */
    public List<MemberRightsResponse.RuleLevelItemInfo> rgtRuleLevelList;
    /**
     * 会员等级
     */
    public String mbrLevel;
    /**
     * 用户是否是会员
     */
    public Boolean isVip;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
