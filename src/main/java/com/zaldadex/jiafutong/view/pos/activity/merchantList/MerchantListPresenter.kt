/*
 * Builds the merchant-list request from the view's filters and its own pageIndex, then turns the
 * reply into one of the view's callbacks. loadMerchants resets pageIndex to 1 for anything but
 * load more. handleSuccess moves it forward after each page that has a next page, so the next load
 * more asks for the following page.
 */
package com.zaldadex.jiafutong.view.pos.activity.merchantList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class MerchantListPresenter: BasePresenter<MerchantListContract.View>(),
	MerchantListContract.Presenter
{
	// Example with totalPage 3: the first load sends pageIndex 1, and since 3 > 1 it becomes 2 and
	// the list is shown as not last. A load more sends 2 and moves to 3. The next sends 3, equal
	// to totalPage, so the list is marked last. A totalPage below pageIndex, such as 0, shows the
	// empty state. A response of another type or with null data changes nothing.
	override fun handleSuccess(response: BaseResponse<*>) {
		if (response is MerchantResponse) {
			response.data?.let {
				if (it.code == "0000") {
					val totalPage = response.data?.totalPage ?: 1
					if (totalPage > pageIndex) {
						//有下一页
						pageIndex++
						mvpView?.showMerchantList(it, false)
					} else if (totalPage == pageIndex) {
						//最后一页，没有下一页
						mvpView?.showMerchantList(it, true)
					} else {
						if (totalPage == 1) {
							mvpView?.showEmpty()
						} else {
							mvpView?.showEmpty()
						}
					}
				}else{
					// Any other code shows the response message as an error.
					mvpView?.showMerchantListError(it.msg)
				}
			}
		}
	}

	private var pageIndex = 1

	private var pageSize = 10

	override fun loadMerchants(isShowLoading: Boolean) {
		// Only pageState 3 keeps the page index; a missing view also resets it to 1.
		if (mvpView == null || mvpView?.getPageState() != 3) {
			pageIndex = 1
		}
		val params = getParams()
		params["developType"] = mvpView?.getDevelopType()
		params["merOpenStatus"] = "2"
		params["pageIndex"] = pageIndex.toString()
		params["pageSize"] = pageSize.toString()
		params["merName"] = mvpView?.getMerchantName()
		params["mobile"] = mvpView?.getPhone()
		params["productSN"] = mvpView?.getTerminalNum()
		params["developDateBeg"] = mvpView?.getStartTime()
		params["developDateEnd"] = mvpView?.getEndTime()
		request(apiRepository.getMerchant(mvpView?.addCommonParams(params)!!), isShowLoading)
	}
}
