/*
 * Requests office info through the base presenter and sends the parsed result back to the view. An
 * OfficeInfoResponse with code "0000" goes to showOfficeInfo, and any other code shows its
 * message. Responses of other types, or with no data, are ignored.
 */
package com.zaldadex.jiafutong.view.mine.activity.myReferences

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class MyReferencesPresenter: BasePresenter<MyReferencesContract.View>(), MyReferencesContract.Presenter {
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeInfoResponse){
            response.data?.also {officeInfo ->
                if (officeInfo.code == "0000") {
                    mvpView?.showOfficeInfo(officeInfo)
                } else {
                    mvpView?.showMessage(officeInfo.msg)
                }
            }
        }
    }

    override fun fetchOfficeInfo() {
        // A view must be attached before this is called; otherwise the !! throws.
        request(apiRepository.getOfficeInfo(mvpView!!.addCommonParams(getParams())))
    }
}
