/*
 * Defines the MVP contract for the SMS-code payment step. The view supplies order data and the
 * source for the presenter to read, and receives success or error callbacks. The presenter exposes
 * the two send-code actions and the confirm action.
 */
package com.zaldadex.jiafutong.view.sms.activity

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hysj.MemOrderPayResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.score.ScorePayConfirmResponse

interface SmsCodeContract {
    /**
     * Besides callbacks, the getters here are the only way the presenter obtains request
     * parameters.
     */
    interface View : MvpView {
        fun onVerifyCodeError(msg: String?)
        fun showMemOrderPayError(msg: String?)
        fun onMemOrderPaid(info: MemOrderPayResponse.MemOrderPayInfo)
        fun showScorePayError(msg: String?)
        fun showScorePaySuccess(info: ScorePayConfirmResponse.MemPayConfirmInfo)
        fun showAliPaySuccess(info: AliPayResponse.AliPayInfo)
        fun showAliPayError(msg: String?)
        fun getOrderCode(): String?
        fun getPayType(): String?
        fun getMbrCode(): String?
        fun showTellerPaySuccess()
        fun showOrderPaySuccess()
        fun getSource(): String?
    }

    /**
     * The view chooses which send method to call from its source; verifySmsCode routes by source
     * itself.
     */
    interface Presenter : MvpPresenter<View> {
        fun requestSmsForTeller()
        fun requestSmsForOrder()
        fun verifySmsCode(smsCode: String?)
    }
}
