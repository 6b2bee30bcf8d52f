/*
 * Builds the password request from values pulled out of the View and routes it by code type: "13"
 * goes to setPayPasswd and "15" to forgetPayPasswd. The type is kept in requestType so that
 * handleSuccess, which runs later, picks the matching View callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.payPasswordSetting

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse

class PayPasswordSettingPresenter : BasePresenter<PayPasswordSettingContract.View>(), PayPasswordSettingContract.Presenter {

    /**
     * Kept between submit and handleSuccess. Each submit overwrites it, so responses are
     * dispatched by the latest type.
     */
    private var requestType: String = "13"

    override fun submit(codeType: String?) {
        // A null codeType becomes the string "null", which matches neither branch below, so no
        // request is sent.
        requestType = codeType.toString()
        val param = getParams()
        //验证码
        param.put("verifyCode", mvpView?.getVerifyCode())

        // Only the first entry is sent, passed through maskPassword; the activity has already
        // checked that it equals the second.
        param.put("payPasswd", maskPassword(mvpView?.getPayPwd()))
        if (requestType == "13"){
            request(apiRepository.setPayPasswd(mvpView?.addCommonParams(param)!!))
        }
        if (requestType == "15"){
            request(apiRepository.forgetPayPasswd(mvpView?.addCommonParams(param)!!))
        }
    }

    /**
     * Only a PayPasswordStateResponse with non-null data is handled. Code "0000" forwards
     * passwdStatus to the callback for requestType, and any other code shows data.msg.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is PayPasswordStateResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    when (requestType) {
                        "13" -> mvpView?.onSetPwdResult(data.passwdStatus)
                        "15" -> mvpView?.onModifyPwdResult(data.passwdStatus)
                    }
                } else {
                    mvpView?.showError(data.msg)
                }
            }
        }

    }
}
