/*
 * Row model for a multi-type list adapter, where getItemType returns itemTpe so the value set
 * there picks the row's layout.
 */
package com.zaldadex.jiafutong.model.data.college;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 学院多类型的数据实体
 */
public class CollegeMultiItemEntity implements MultiItemEntity {
    /**
     * Defaults to 0 if never assigned; getItemType then reports 0.
     */
    public int itemTpe;
    public List<HomePageInfoResponse.GetSchoolVideoItem> getSchoolVideoList;
    public List<HomePageInfoResponse.ClassRoomItem> classRoomList;
    public List<HomePageInfoResponse.QuestionInfoItem> questionList;

    @Override
    public int getItemType() {
        return itemTpe;
    }
}
