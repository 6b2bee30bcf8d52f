/*
 * Loads the OEM configuration for the view and routes the reply: data code "0000" goes to
 * showOemStatus, any other code to showOemError, and a missing body or other response type is
 * ignored.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.direct

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.QueryCrmOemRgtCfgResponse

class DirectPresenter : BasePresenter<DirectContract.View>(), DirectContract.Presenter {

    override fun loadOemConfig() {
        // Throws when no view is attached, before any request is made.
        request(apiRepository.getCrmOemRgtCfg(mvpView?.addCommonParams(getParams()) ?: throw NullPointerException()))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QueryCrmOemRgtCfgResponse) {
            val data = response.data ?: return
            if (data.code == "0000") {
                mvpView?.showOemStatus(data.showStatus)
            } else {
                mvpView?.showOemError(data.msg)
            }
        }
    }
}
