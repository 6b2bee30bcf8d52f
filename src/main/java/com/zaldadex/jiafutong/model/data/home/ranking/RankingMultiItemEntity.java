/*
 * Leaderboard row for a multi-type list; getItemType returns itemTpe.
 */
package com.zaldadex.jiafutong.model.data.home.ranking;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 排行榜多类型的数据实体
 */
public class RankingMultiItemEntity implements MultiItemEntity {
    public int itemTpe;
    /**
     * Rank, amount and number are kept as strings, while imgId is an int.
     */
    public String rank;   //排名
    public String name;
    public int imgId;
    public String rankIng;
    public String amount;
    public String number;
    public String oneself;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
