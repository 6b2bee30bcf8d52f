/*
 * Defines the view and presenter pair for a paged device list. The view supplies the date range,
 * active code and load mode, and shows results, messages or an empty state.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.flunk

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse

interface FlunkContract {

	interface View : MvpView {
		/**
		 * 获取开始日期
		 */
		fun getStartDate(): String?

		fun getEndDate(): String?

		fun getActiveCode():String?

		fun showMessage(msg: String)

		fun showDeviceList(info: ActiveDevicelResponse.ActivateDeviceInfo, end: Boolean)

		fun getLoadMode():Int

		fun showEmpty()
	}

	interface Presenter : MvpPresenter<View> {

		fun loadData(isShowLoadView: Boolean)

	}
}
