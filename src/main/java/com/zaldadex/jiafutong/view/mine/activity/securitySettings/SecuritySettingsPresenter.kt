/*
 * Sends the pay-password query and update requests, filling them from the view's status and
 * payPassword. It routes each response back to the view by its type. A "0000" code counts as
 * success; any other code reaches the view as a message.
 */
package com.zaldadex.jiafutong.view.mine.activity.securitySettings

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse

class SecuritySettingsPresenter : BasePresenter<SecuritySettingsContract.View>(), SecuritySettingsContract.Presenter {
    override fun queryPayPasswordState() {
        request(apiRepository.queryHomePayPasswd(mvpView?.addCommonParams(getParams())!!), false)
    }

    override fun updatePayPassword() {
        val requestParams = getParams()
        // Status is always sent. The masked password is added only when status is "0".
        requestParams.put("status", mvpView?.status)
        if (mvpView?.status == "0") {
            requestParams.put("payPasswd", maskPassword(mvpView?.payPassword))
        }
        request(apiRepository.openPayPasswd(mvpView?.addCommonParams(requestParams)!!))
    }


    /**
     * A response whose data is null matches neither branch, so the view gets no callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is PayPasswordStateResponse) {
            val backInfo = response.data
            if (backInfo != null) {
                if (backInfo.code == "0000") {
                    mvpView?.onPayPasswordInfo(backInfo!!)
                } else {
                    mvpView?.showMessage(backInfo.msg)
                }
            }
        }
        if (response is HomePayPasswdQuery) {
            val backInfo = response.data
            if (backInfo != null) {
                // A failed query reaches onPayPasswordError, which the activity only logs. A
                // failed update goes to showMessage, which shows a toast.
                if (backInfo.code == "0000") {
                    mvpView?.onPayPasswdQuerySuccess(backInfo)
                } else {
                    mvpView?.onPayPasswordError(backInfo.msg)
                }
            }
        }

    }
}
