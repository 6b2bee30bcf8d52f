/*
 * One row of a bound-card list for a multi-type list adapter, holding the card's limit and its
 * small and large withdrawal fee and minimum as Strings.
 */
package com.zaldadex.jiafutong.model.data.quick;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OnlineBindCardInfoMultiItemEntity implements MultiItemEntity {
    /**
     * getItemType returns this value to choose the row layout; it is 0 until set.
     */
    public int itemTpe;
    public String bankName;//银行名称
    public String accountNo;//银行卡号
    public String id;
    public String type;
    public String bankBackImg;//银行背景图
    public String amount;//本卡额度
    public String smallDrawFee;//小额提现手续费
    public String smallSingleLowest;//小额提现单笔最低（元）
    public String bigDrawFee;//大额提现手续费（元）
    public String bigSingleLowest;//大额提现额度（元）


    @Override
    public int getItemType() {
        return itemTpe;
    }
}
