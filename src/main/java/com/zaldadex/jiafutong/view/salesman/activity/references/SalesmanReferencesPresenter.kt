/*
 * Requests office info through apiRepository, using getParams merged with the view's common
 * params, and hands the reply to the view. In handleSuccess, an OfficeInfoResponse whose code is
 * "0000" goes to showOfficeInfo. Any other code, for example "0001", goes to showMessage. A null
 * data body and any other response type are dropped without a callback.
 */
package com.zaldadex.jiafutong.view.salesman.activity.references

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class SalesmanReferencesPresenter: BasePresenter<SalesmanReferencesContract.View>(), SalesmanReferencesContract.Presenter{
    override fun loadOfficeInfo() {
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeInfoResponse -> {
                with(response.data) {
                    this?.let {
                        when (code) {
                            "0000" -> mvpView?.showOfficeInfo(it)
                            else -> mvpView?.showMessage(msg)
                        }
                    }
                }
            }
        }
    }
}
