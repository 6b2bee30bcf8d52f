/*
 * Validates the add-card inputs, builds request parameters and issues either the verify-code
 * request or the bind-card request, then routes each response by its type back to the view.
 * requestType records which action is running, so the shared validation knows whether the SMS code
 * is required. A response whose data is null produces no callback.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.add

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse

class QuickAddCardPresenter : BasePresenter<QuickAddCardContract.View>(), QuickAddCardContract.Presenter {

    /**
     * 0 while sending a code, 1 while binding; it is set at the start of each action, before
     * validation reads it.
     */
    private var requestType: Int = 0

    override fun sendCode() {
        requestType = 0
        // On failure the send button is re-enabled, because the view disabled it on tap.
        if (isParamInvalid()) {
            mvpView?.enableSendButton()
            return
        }
        val params = getParams().apply {
            put("type", "3")
            put("mobile", mvpView?.getPhone())
            put("code", mvpView?.getVerifyCode())
        }
        // The !! throws if the view is detached when the request is built.
        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
    }

    override fun bindCard() {
        requestType = 1
        if (isParamInvalid()) {
            return
        }
        val params = getParams().apply {
            put("accountNo", mvpView?.getCardNo())
            put("reservedMobile", mvpView?.getPhone())
            put("verifyCode", mvpView?.getVerifyCode())
        }
        request(apiRepository.bindOnlineCard(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Toasts the first missing field and returns true. Fields are checked in order: card number,
     * then phone, then the code only when binding. With no view attached it returns false.
     */
    private fun isParamInvalid(): Boolean {
        mvpView?.let {
            if (it.getCardNo().isNullOrBlank()) {
                it.showToast("请输入信用卡号")
                return true
            }
            if (it.getPhone().isNullOrBlank()) {
                it.showToast("请输入银行卡预留手机号")
                return true
            }
            if (requestType == 1) {
                if (it.getVerifyCode().isNullOrBlank()) {
                    it.showToast("请输入短信验证码")
                    return true
                }
            }
        }
        return false
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is VerifyCodeResponse -> {//验证码
                val res = response.data
                if (res != null) {
                    // Only "0000" counts as success; any other code sends the same data to the
                    // failure callback.
                    if (res.code == "0000") {
                        mvpView?.onSendCodeSuccess(res)
                    } else {
                        mvpView?.onSendCodeFail(res)
                    }
                }
            }
            is OnlineBindCardResponse -> {//添加卡
                val res = response.data
                if (res != null) {
                    if (res.code == "0000") {
                        mvpView?.onBindSuccess(res)
                    } else {
                        mvpView?.onBindFail(res)
                    }
                }
            }
        }
    }
}
