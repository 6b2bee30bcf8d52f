/*
 * One row of a card list for a multi-type list adapter, carrying bank card details as public
 * String fields.
 */
package com.zaldadex.jiafutong.model.data.quick;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CardBagMultiItemEntity implements MultiItemEntity {
    /**
     * getItemType returns this value to pick the row layout; it stays 0 unless a caller assigns
     * it.
     */
    public int itemTpe;
    public String bankName;//银行名称
    public String accountNo;//银行卡号
    public String drawFee;//手续费
    public String id;
    public String singleLowest;//单笔最低
    public String type;
    public String bankBackImg;//银行背景图


    @Override
    public int getItemType() {
        return itemTpe;
    }
}
