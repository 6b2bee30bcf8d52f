package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.pass

import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.flunk.FlunkFragment

/**
 * 开通奖励：已达标的机具（未达标页的同一列表，状态为 0）
 */
class PassFragment : FlunkFragment("0")
