/*
 * One click callback for each HomePageInfoResponse item type (classroom, question and school
 * video), each receiving the tapped item itself.
 */
package com.zaldadex.jiafutong.listener

import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

interface OnCollegeChildItemClickListener {
    fun onClassRoomItemClick(classRoomItem: HomePageInfoResponse.ClassRoomItem)
    fun onQuestionItemClick(questionInfoItem: HomePageInfoResponse.QuestionInfoItem)
    fun onSchoolVideoItemClick(schoolVideoItem: HomePageInfoResponse.GetSchoolVideoItem)
}
