/*
 * Inner row of the member rights list; getItemType returns itemTpe. The row holds the level, a VIP
 * flag and one RuleLevelItemInfo.
 */
package com.zaldadex.jiafutong.model.data.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MemberRightsInnerMultiItemEntity implements MultiItemEntity {
    public int itemTpe;

    /**
     * 会员等级
     */
    public String mbrLevel;
    /**
     * 用户是否是会员
     */
    public Boolean isVip;

    /**
     * 会员规则信息
     */
    public MemberRightsResponse.RuleLevelItemInfo ruleCostItemInfo;


    @Override
    public int getItemType() {
        return itemTpe;
    }
}
