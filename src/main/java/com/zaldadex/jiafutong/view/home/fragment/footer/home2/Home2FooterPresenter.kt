/*
 * Fetches the shop list under the view's parent uid and returns it to the view, or returns the
 * server message when the code is not "0000". A null body is ignored.
 */
package com.zaldadex.jiafutong.view.home.fragment.footer.home2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse

class Home2FooterPresenter : BasePresenter<Home2FooterContract.View>(), Home2FooterContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is PageBusShopListResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showShopList(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadShopList(showLoading: Boolean) {
        val params = getParams()
        params["parentUid"] = mvpView?.getParentUid()
        // Only page 1, with a page size of 100, is requested, and isMainMenu is always "0".
        params["pageIndex"] = "1"
        params["pageSize"] = "100"
        params["isMainMenu"] = "0"
        request(apiRepository.getPageBusShopList(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
