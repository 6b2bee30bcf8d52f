/*
 * Sends the pay-password change request built from the view's inputs and routes the reply back to
 * the view. submitModify fills the map from getParams with the contract getters' values and passes
 * it to request. handleSuccess then sends a "0000" reply's status to onPasswordModifyResult, and
 * any other code's message to showModifyError.
 */
package com.zaldadex.jiafutong.view.mine.activity.payPasswordModify

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse

class PayPasswordModifyPresenter : BasePresenter<PayPasswordModifyContract.View>(), PayPasswordModifyContract.Presenter {

    override fun submitModify() {
        // The repeat password is never sent. Both passwords go through maskPassword, and the verify
        // code is sent as is.
        val params = getParams()
        params["verifyCode"] = mvpView?.getVerifyCode()
        params["oldPayPasswd"] = maskPassword(mvpView?.getOldPayPasswd())
        params["payPasswd"] = maskPassword(mvpView?.getNewPayPasswd())
        request(apiRepository.modifyPayPasswd(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Other response types and replies with null data are ignored, so the view gets no
        // callback.
        if (response is PayPasswordStateResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.onPasswordModifyResult(data.passwdStatus)
                } else {
                    mvpView?.showModifyError(data.msg)
                }
            }
        }
    }
}
