/*
 * Loads one page of active devices. loadData checks the view's date range, then sends the dates,
 * active code, activeType and page. handleSuccess uses totalPage to advance pageIndex, render a
 * page, mark the last page or show empty.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.standard

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse

class StandardPresenter(private val activeType: String = "0") : BasePresenter<StandardContract.View>(), StandardContract.Presenter {

	private var pageIndex = 1
	private var pageSize = 10


	override fun handleSuccess(response: BaseResponse<*>) {
		if (response is ActiveDevicelResponse) {
			response.data?.let {
				if (it.code == "0000") {
					// A missing total counts as one page.
					val totalPage = response.data?.totalPage ?: 1
					if (totalPage > pageIndex) {
						++pageIndex
						mvpView?.showDeviceList(it, false)
					} else if (totalPage == pageIndex) {
						mvpView?.showDeviceList(it, true)
					} else {
						if (totalPage == 1) {
							mvpView?.showEmpty()
						} else {
							mvpView?.showEmpty()
						}
					}
				} else {
					mvpView?.showMessage(it.msg)
				}
			}
		}
	}

	override fun loadData(isShowLoadView: Boolean) {
		if (mvpView?.getLoadMode() != 3) {
			pageIndex = 1
		}
		// No request is sent for an invalid range, and the page counter has already been reset by
		// then.
		if (isDateRangeInvalid()) {
			mvpView?.showEmpty()
			return
		}
		val params = getParams()
		// Start and end, each without hyphens, joined by one hyphen.
		params["beDate"] = mvpView?.getStartDate() + "-" + mvpView?.getEndDate()
		params["activeCode"] = mvpView?.getActiveCode()
		params["isActiveStatus"] = activeType
		params["pageIndex"] = pageIndex.toString()
		params["pageSize"] = pageSize.toString()
		val repository = apiRepository
		val commonParams = mvpView?.addCommonParams(params)!!
		request(repository.getActiveDevice(commonParams), isShowLoadView)
	}

	private fun isDateRangeInvalid(): Boolean {
		mvpView?.let {
			// Both dates must be present and numeric, since !! and toInt throw otherwise. With no
			// view attached, the range counts as valid.
			if (it.getStartDate()!!.toInt() > it.getEndDate()!!.toInt()) {
				it.showToast("起始日期不能大于结束日期")
				return true
			}
			return false
		}
		return false
	}
}
