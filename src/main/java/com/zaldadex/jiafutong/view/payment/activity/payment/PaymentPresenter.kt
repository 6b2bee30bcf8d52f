/*
 * Builds parameter maps for the payment screen's server calls and routes each reply back to the
 * view. Each request method starts from getParams() and adds fields read from the view plus fixed
 * trade or channel values. It passes the map through the view's addCommonParams and hands the
 * resulting repository call to request. Replies come back through handleSuccess, which picks a
 * view callback by the reply's class and by whether its code equals "0000".
 */
package com.zaldadex.jiafutong.view.payment.activity.payment

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.PayPasswordStateResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

class PaymentPresenter : BasePresenter<PaymentContract.View>(), PaymentContract.Presenter {

    /**
     * A reply of any other class, or one whose data is null, causes no view call. For example, a
     * ScanCodePayResponse whose data code is "0000" goes to showScanPayInfo, and any other code
     * goes to showScanPayError with the data's msg.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ScanCodePayResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.showScanPayInfo(this)
                } else {
                    mvpView?.showScanPayError(this.msg)
                }
            }
        } else if (response is QueryUnionResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.showQueryUnionResult(this)
                } else {
                    mvpView?.showQueryUnionError(this.msg)
                }
            }
        } else if (response is QueryOnlineOfficeBankcardResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.showQueryBankcardResult(this)
                } else {
                    mvpView?.showQueryBankcardError(this.msg)
                }
            }
        } else if (response is PayInfoResponse) {
            response.data?.run {
                // The PayInfo, result-query, add-card and password-state branches decide on the
                // outer response's code but still take msg from data. The scan-pay, union,
                // bankcard and face-auth branches read code from data.
                if (response.code == "0000") {
                    mvpView?.showPayInfo(this)
                } else {
                    mvpView?.showPayInfoError(this.msg)
                }
            }
        } else if (response is ScanCodePayResultQuery) {
            response.data?.run {
                if (response.code == "0000") {
                    mvpView?.showScanPayResult(this)
                } else {
                    mvpView?.showScanPayResultError(this.msg)
                }
            }
        } else if (response is AddOnlineOfficeBankcardResponse) {
            response.data?.run {
                if (response.code == "0000") {
                    mvpView?.showAddBankcardResult(this)
                } else {
                    mvpView?.showAddBankcardError(this.msg)
                }
            }
        } else if (response is PayPasswordStateResponse) {
            response.data?.run {
                if (response.code == "0000") {
                    mvpView?.showPayPasswordState(this)
                } else {
                    mvpView?.showPayPasswordError(this.msg)
                }
            }
        } else if (response is UpdateFaceAuthResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.showFaceAuthResult(this)
                } else {
                    mvpView?.showFaceAuthError(this.msg)
                }
            }
        }
    }

    override fun payByQrCode() {
        val params = getParams()
        // The channel code here is a fixed literal rather than the value from getChannelBusCode.
        params["channelBusCode"] = "80060020"
        params["qrCodeUrl"] = mvpView?.getQrCodeUrl()
        params["tradeType"] = "PAYMENT_QR_CODE"

        request(apiRepository.queryUnion(mvpView?.addCommonParams(params)!!), false)
    }

    override fun payByLocationCode() {
        val params = getParams()

        // The card check runs before the location check, so with no card only the card toast
        // appears. Either failed check returns before any request is built or sent.
        if (checkCardSelected()) {
            return
        }

        // TextUtils.isEmpty is true for both null and "", so a missing coordinate stops here. A
        // whitespace-only value passes, unlike the card id, which is tested with isNullOrBlank.
        if (TextUtils.isEmpty(mvpView?.getLatitude()) || TextUtils.isEmpty(mvpView?.getLongitude())) {
            mvpView?.showToast("安全环境定位失败，请给予定位权限或重试！")
            return
        }

        params["longitude"] = mvpView?.getLongitude()
        params["latitude"] = mvpView?.getLatitude()
        params["bindUid"] = mvpView?.getSelectedCardId()
        params["tradeType"] = "PAYMENT_CODE"
        params["channelUid"] = mvpView?.getChannelUid()
        params["channelBusCode"] = mvpView?.getChannelBusCode()

        request(apiRepository.codePay(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * Returns true when the caller must stop, after showing a toast for a null or blank card id.
     * With no view attached it returns false.
     */
    private fun checkCardSelected(): Boolean {
        mvpView?.let {
            if (it.getSelectedCardId().isNullOrBlank()) {
                it.showToast("请选择支付卡！")
                return true
            }
        }
        return false
    }

    override fun displayContent() {
        val sb = StringBuilder()
        // StringBuilder.append with a null String appends the text "null", so null content is
        // shown as that word rather than skipped.
        sb.append(mvpView?.getContent())
        mvpView?.showText(sb.toString())
    }

    override fun queryOnlineBankcard() {
        val params = getParams()
        params["channelCode"] = "80060020"
        request(apiRepository.getOnlineOfficeBankcard(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Sends the selected card id to saveLastUseCard, so the reply arrives as
     * AddOnlineOfficeBankcardResponse.
     */
    override fun saveLastUsedCard() {
        val params = getParams()
        params["cardId"] = mvpView?.getSelectedCardId()
        request(apiRepository.saveLastUseCard(mvpView?.addCommonParams(params)!!))
    }

    override fun loadPayInfo() {
        request(apiRepository.getPayInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryPayResult() {
        val params = getParams()
        params["channelUid"] = mvpView?.getChannelUid()
        params["tradeNum"] = mvpView?.getOrderCode()
        params["tradeType"] = "PAYMENT_QUERY"
        params["channelBusCode"] = mvpView?.getChannelBusCode()
        // tradeNum reuses getOrderCode, the same value payWithPassword sends as orderCode. It is
        // not checked, so a null order code still starts the query.
        request(apiRepository.queryScanCodePayResult(mvpView?.addCommonParams(params)!!), false)
    }

    override fun payWithPassword() {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        params["payPasswd"] = maskPassword(mvpView?.getPayPassword())
        request(apiRepository.checkPayPasswd(mvpView?.addCommonParams(params)!!))
    }

    override fun submitParams(hashMap: HashMap<String, String>) {
        val params = getParams()
        // Since params is a val, += performs putAll. Entries from hashMap overwrite any same-named
        // keys from getParams before the common parameters are added.
        params += hashMap
        request(apiRepository.checkFaceAuth(mvpView?.addCommonParams(params)!!))
    }

}
