/*
 * Reuses the standard device list with activeType "1" and adds a public reload.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.notStandard

import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.standard.StandardFragment

/**
 * 达标奖励：未达标的机具（达标页的同一列表，状态为 1）
 */
class NotStandardFragment : StandardFragment("1") {

	/**
	 * Runs in load mode 1.
	 */
	fun reloadData() = tryLoadData()
}
