/*
 * Pages through brand products for one channel, ten per page. loadProducts resets pageIndex unless
 * the view is loading more, then sends the request through BasePresenter. handleSuccess moves
 * pageIndex forward and tells the view whether the page it just received is the last one.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceModel

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse

class ChoiceModelPresenter : BasePresenter<ChoiceModelContract.View>(), ChoiceModelContract.Presenter {
    private var pageIndex = 1
    private val pageSize = 10

    override fun loadProducts(showLoading: Boolean) {
        // Only a load-more request (mode 3) keeps the current page index
        if (mvpView?.getLoadMode() != 3) pageIndex = 1
        val params = getParams()
        params["channelCode"] = mvpView?.getChannelCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getBrandProduct(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is BrandProductResponse && response.data != null) {
            if (response.data.code == "0000") {
                val totalPage = response.data?.totalPage ?: 1
                // With totalPage 3, pages 1 and 2 are shown as not last and the index advances. At
                // pageIndex 3 the page is shown as last and the index stays where it is.
                if (totalPage > pageIndex) {
                    pageIndex++
                    mvpView?.onLoadSuccess(response.data as BrandProductResponse.BrandProductInfo, false)
                } else if (totalPage == pageIndex) {
                    mvpView?.onLoadSuccess(response.data as BrandProductResponse.BrandProductInfo, true)
                } else if (totalPage == 1) {
                    mvpView?.showEmpty()
                } else {
                    mvpView?.showEmpty()
                }
            } else {
                // Any code other than 0000 passes the server message to the view instead.
                mvpView?.showProductsError(response.data.msg)
            }
        }
    }
}
