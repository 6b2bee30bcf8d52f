/*
 * Builds request parameter maps for the scan-payment flow, sends them through apiRepository, and
 * routes each response back to the view. Every request starts from getParams(). It adds fixed
 * fields, such as the channel code and trade type, plus values read from the view. The map then
 * passes through the view's addCommonParams before request is called. handleSuccess picks the
 * response type and data code and calls the matching view method. Each builder reads the view at
 * call time, so the view must be attached, or the !! after mvpView?.let throws.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.scanresult

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

class ScanResultPresenter : BasePresenter<ScanResultContact.View>(), ScanResultContact.Presenter {

    /**
     * Sends a scan payment for the given union info; tag "0" adds the pay password, and any other
     * tag leaves it out.
     */
    override fun payByUnion(
        it: QueryUnionResponse.QueryUnionInfo,
        tag: String
    ) {
        val params = getParams()
        params["bindUid"] = mvpView?.getBindUid()
        params["channelBusCode"] = "80060020"
        params["qrCodeUrl"] = it.qrCodeUrl
        params["tradeNum"] = it.tradeNum
        params["merchantName"] = mvpView?.getMerchantName()
        if (tag == "0") {
            // The password goes through maskPassword before it is put in the map.
            params["payPassword"] = maskPassword(mvpView?.getPayPassword())
        }
        params["tradeType"] = "PAYMENT_SCAN"
        params["amount"] = mvpView?.getAmount()
        request(
            apiRepository.scanPay(mvpView?.let { view ->
                view.addCommonParams(
                    params
                )
            }!!), true
        )
    }

    override fun loadResultText() {
        // Hands the view's result prefix straight back as content; no request is made.
        mvpView?.showContent(mvpView?.getResultPrefix().toString())
    }

    /**
     * Looks up the outcome of the trade whose number the view returns, using the same channel code
     * as the payment.
     */
    override fun queryPayment() {
        val params = getParams()
        params["tradeNum"] = mvpView?.getTradeNum()
        params["tradeType"] = "PAYMENT_QUERY"
        params["channelBusCode"] = "80060020"
        request(
            apiRepository.queryScanCodePayResult(mvpView?.let { view ->
                view.addCommonParams(
                    params
                )
            }!!), false
        )
    }

    override fun queryChannelInfo() {
        val params = getParams()
        params["channelCode"] = "80060020"
        request(
            apiRepository.getOnlineOfficeBankcard(mvpView?.let { view ->
                view.addCommonParams(
                    params
                )
            }!!)
        )
    }

    /**
     * putAll writes the caller's entries over the base parameters, so a key in hashMap replaces a
     * base key with the same name.
     */
    override fun requestFaceAuthUpdate(hashMap: HashMap<String, String>) {
        val params = getParams()
        params.putAll(hashMap)
        request(
            apiRepository.checkFaceAuth(mvpView?.let { view ->
                view.addCommonParams(
                    params
                )
            }!!)
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // "0000" and "P0005" both go to showPayResult; any other code goes to showPayFailure with
        // the server message.
        if (response is ScanCodePayResponse) {
            // When data is null, this branch is skipped and the method goes on to the next type
            // check.
            response.data?.let { data ->
                if (data.code == "0000") {
                    mvpView?.showPayResult(data)
                    return
                }

                if (data.code == "P0005") {
                    mvpView?.showPayResult(data)
                    return
                }

                mvpView?.showPayFailure(data.msg)
                return
            }
        }

        if (response is QueryOnlineOfficeBankcardResponse) {
            response.data?.let { data ->
                if (data.code == "0000") {
                    mvpView?.showBankcardResult(data)
                    return
                }

                mvpView?.showBankcardFailure(data.msg)
                return
            }
        }

        if (response is ScanCodePayResultQuery) {
            response.data?.let { data ->
                if (data.code == "0000") {
                    mvpView?.showQueryResult(data)
                    return
                }

                // A null message is sent as an empty string, because showQueryFailure takes a
                // non-null String.
                mvpView?.showQueryFailure(data.msg.orEmpty())
                return
            }
        }

        // Face auth failures go to the general showErrorMessage rather than to a dedicated failure
        // callback.
        if (response is UpdateFaceAuthResponse) {
            response.data?.let { data ->
                if (data.code == "0000") {
                    mvpView?.showFaceAuthResult(data)
                    return
                }

                mvpView?.showErrorMessage(data.msg)
                return
            }
        }
    }

}
