/*
 * Fetches the sub-menu apps for the view's parent uid and shows them, or shows the server message
 * when the code is not "0000". A null body is ignored.
 */
package com.zaldadex.jiafutong.view.home.fragment.business

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse

class BusinessItemPresenter : BasePresenter<BusinessItemContract.View>(), BusinessItemContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is SonMenuListResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showSonMenu(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadSonMenu(showLoading: Boolean) {
        val params = getParams()
        params["parentUid"] = mvpView?.getParentUid()
        // Sends no paging parameters, so one request covers the whole sub-menu.
        request(apiRepository.getSonMenuList(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
