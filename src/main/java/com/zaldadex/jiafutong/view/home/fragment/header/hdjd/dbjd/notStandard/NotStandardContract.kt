package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.notStandard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse

interface NotStandardContract {

	interface View : MvpView {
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
