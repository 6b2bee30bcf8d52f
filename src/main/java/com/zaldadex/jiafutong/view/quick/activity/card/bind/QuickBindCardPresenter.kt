/*
 * Handles the two requests of the bind-card screen. sendCode and bindCard each set mode first,
 * validate the fields through the view, then build parameters from getParams and the view's
 * getters, wrap them with addCommonParams and pass the repository call to request. handleSuccess
 * picks the response type and then reports to the matching success or fail callback by its code.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.bind

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse

class QuickBindCardPresenter : BasePresenter<QuickBindCardContract.View>(), QuickBindCardContract.Presenter {

    // 当前操作，决定是否校验短信验证码
    // 0 - 获取验证码
    // 1 - 绑定卡片
    private var mode = 0

    /**
     * Returns true when a field is missing, after showing a toast for the first missing one, and
     * false when every check passes; the SMS code is required only in mode 1. With no view
     * attached, nothing is checked.
     */
    private fun validateInput(): Boolean {
        mvpView?.let {
            if (it.getCardNo().isNullOrBlank()) {
                it.showToast("请输入信用卡号")
                return true
            }
            if (it.getPhone().isNullOrBlank()) {
                it.showToast("请输入银行卡预留手机号")
                return true
            }
            if (mode == 1) {
                if (it.getVerifyCode().isNullOrBlank()) {
                    it.showToast("请输入短信验证码")
                    return true
                }
            }
        }
        return false
    }

    override fun bindCard() {
        mode = 1
        if (validateInput()) {
            return
        }

        val param = getParams()
        param["accountNo"] = mvpView?.getCardNo()
        param["reservedMobile"] = mvpView?.getPhone()
        param["verifyCode"] = mvpView?.getVerifyCode()

        request(apiRepository.bindOnlineCard(mvpView?.addCommonParams(param)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {
                response.data?.let {
                    // Only "0000" counts as success; any other code goes to the fail callback, and
                    // null data calls neither.
                    if (it.code == "0000") {
                        mvpView?.onSendCodeSuccess(it)
                    } else {
                        mvpView?.onSendCodeFail(it)
                    }
                }
            }
            is OnlineBindCardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onOnlineBindSuccess(it)
                    } else {
                        mvpView?.onOnlineBindFail(it)
                    }
                }
            }
        }
    }

    override fun sendCode() {
        mode = 0
        // The send button was disabled by the click, so it is re-enabled here to let the user
        // retry after correcting the input.
        if (validateInput()) {
            mvpView?.enableSendButton()
            return
        }

        val param = getParams()
        param["type"] = "3"
        param["mobile"] = mvpView?.getPhone()
        // The code field is sent as it stands, possibly empty, because mode 0 does not require it.
        param["code"] = mvpView?.getVerifyCode()
        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(param)!!))
    }
}
