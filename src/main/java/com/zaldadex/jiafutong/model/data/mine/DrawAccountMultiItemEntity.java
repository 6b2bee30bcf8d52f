/*
 * Withdrawal-account row for a multi-type list; getItemType returns itemTpe.
 */
package com.zaldadex.jiafutong.model.data.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 提现账户多类型的数据实体
 */
public class DrawAccountMultiItemEntity implements MultiItemEntity {
    public int itemTpe;

    /**
     * Display fields (title, status, icon URL, bank) come first, then the account fields: number,
     * type and real name.
     */
    public String name;           //标题
    public String status;
    public String iconUrl;
    public String bankName;
    //提现账户实体相关字段
    public String accountNo;
    public String type;
    public String realName;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
