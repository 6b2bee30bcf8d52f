/*
 * Turns the view's getters into request parameters and routes each call by source. Sending a code
 * uses the teller or the order endpoint, and confirming uses one of three confirm endpoints. Each
 * request goes through the view's addCommonParams and the base request method. Replies come back
 * through handleSuccess, which picks a view callback by response type and by whether data.code is
 * 0000; a reply with null data calls nothing on the view.
 */
package com.zaldadex.jiafutong.view.sms.activity

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemPayConfirmResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayConfirmResponse

class SmsCodePresenter : BasePresenter<SmsCodeContract.View>(), SmsCodeContract.Presenter {



    // 根据小二台订单号请求短信
    override fun requestSmsForTeller() {
        // pageSize and pageIndex are fixed strings sent only with the teller request.
        val params =  getParams().apply {
            put("orderCode",mvpView?.getOrderCode())
            put("payType",mvpView?.getPayType())
            put("mbrCode",mvpView?.getMbrCode())
            put("pageSize","10")
            put("pageIndex","1")
        }
        request(apiRepository.getMemOrderPay(mvpView?.addCommonParams(params)!!))
    }

    // 根据订单号请求短信
    override fun requestSmsForOrder() {
        // Shared by the ORDER and SCORE sources; only the order code and pay type are sent.
        val params =  getParams().apply {
            put("orderCode",mvpView?.getOrderCode())
            put("payType",mvpView?.getPayType())
        }
        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
    }


    // 验证验证码
    override fun verifySmsCode(smsCode: String?) {
        // Checks run in order: blank or null gives one message, and any length other than 6 gives
        // another. For example, 12345 fails the second check and sends nothing.
        if (smsCode.isNullOrBlank()) {
            mvpView?.showToast("请输入验证码！")
            return
        }else if (smsCode.length != 6) {
            mvpView?.showToast("请输入正确的验证码！")
            return
        }else if (smsCode.length == 6) {
            val params =  getParams().apply {
                put("orderCode",mvpView?.getOrderCode())
                put("verifyCode",smsCode)
            }

            // A source other than these three sends no request and shows no message.
            when(mvpView?.getSource()) {
                "TELLER" -> request(apiRepository.memPayConfirm(mvpView?.addCommonParams(params)!!)) // 支付小二台订单
                "ORDER" -> request(apiRepository.confirmMemPay(mvpView?.addCommonParams(params)!!))// 聚合订单
                "SCORE" -> request(apiRepository.confirmScorePay(mvpView?.addCommonParams(params)!!))// 积分订单
            }
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MemOrderPayResponse) {
            val info = response.data
            if (info != null) {
                if (info.code == "0000") {
                    mvpView?.let { it.onMemOrderPaid(info) }
                } else {
                    mvpView?.let { it.showMemOrderPayError(info.msg) }
                }
            }
        }

        // Success is routed by source, so a 0000 reply with SCORE or any other source calls
        // nothing. A failure always goes to onVerifyCodeError, which also clears the input.
        if (response is MemPayConfirmResponse) {
            val info = response.data
            if (info != null) {
                if (info.code == "0000") {
                    when(mvpView?.getSource()) {
                        "TELLER" -> mvpView?.showTellerPaySuccess()
                        "ORDER" -> mvpView?.showOrderPaySuccess()
                    }
                } else {
                    mvpView?.let { it.onVerifyCodeError(info.msg) }
                }
            }
        }

        // 支付宝订单
        if (response is AliPayResponse) {
            val info = response.data
            if (info != null) {
                if (info.code == "0000") {
                    mvpView?.let { it.showAliPaySuccess(info) }
                } else {
                    mvpView?.let { it.showAliPayError(info.msg) }
                }
            }
        }

        // 积分支付
        if (response is ScorePayConfirmResponse) {
            // Success passes the whole info to the view. Failure only shows a toast, so the
            // entered code stays in place.
            val info = response.data
            if (info != null) {
            if (info.code == "0000") {
                mvpView?.let { it.showScorePaySuccess(info) }
            } else {
                mvpView?.let { it.showScorePayError(info.msg) }
            }
        }
    }
}

}
