/*
 * Defines the two sides of the merchant list: the view supplies paging state and filters and shows
 * results, and the presenter loads pages.
 */
package com.zaldadex.jiafutong.view.pos.activity.merchantList

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

interface MerchantListContract {
	interface View: MvpView {
		/**
		 * 1 is the first load, 2 a pull refresh and 3 load more; the presenter keeps its page
		 * index only for 3.
		 */
		fun getPageState(): Int

		fun getDevelopType(): String?

		fun getMerchantName(): String?

		fun getPhone(): String?

		fun getTerminalNum(): String?

		fun getStartTime(): String?

		fun getEndTime(): String?

		fun showMerchantListError(msg: String?)

		/**
		 * Called when the total page count is below the requested page index.
		 */
		fun showEmpty()

		/**
		 * isLastPage is true when this page is the last one.
		 */
		fun showMerchantList(it: MerchantResponse.MerchantInfo, isLastPage: Boolean)
	}

	interface Presenter: MvpPresenter<View> {
		fun loadMerchants(isShowLoading: Boolean)
	}
}
