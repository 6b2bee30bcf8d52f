package com.zaldadex.jiafutong.view.common.fragment.rise.team

import com.zaldadex.jiafutong.view.common.fragment.rise.detail.DetailFragment

/**
 * 团队推广明细列表
 */
class TeamFragment(queryType: String, searchType: String, busCode: String, detailName: String) :
    DetailFragment(queryType, searchType, busCode, detailName)
