package com.zaldadex.jiafutong.view.common.fragment.rise.team

import com.zaldadex.jiafutong.view.common.fragment.rise.detail.DetailFragment

/**
 * 团队推广明细列表
 */
class TeamFragment : DetailFragment {
    // the no-arg constructor lets the system restore it; DetailFragment keeps the values in the arguments
    constructor() : super()
    constructor(queryType: String, searchType: String, busCode: String, detailName: String) :
        super(queryType, searchType, busCode, detailName)
}
