package com.zaldadex.jiafutong.view.home.fragment.header.merchantList.team

import com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly.DirectlyFragment

/**
 * 团队商户（直营商户的同一列表，developType 为 2）
 */
class TeamFragment : DirectlyFragment("2")
