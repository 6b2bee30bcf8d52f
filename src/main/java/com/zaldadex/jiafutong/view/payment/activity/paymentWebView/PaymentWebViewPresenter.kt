/*
 * Builds the union query from the view's QR code URL and sends the response back to the view.
 */
package com.zaldadex.jiafutong.view.payment.activity.paymentWebView

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse

class PaymentWebViewPresenter : BasePresenter<PaymentWebViewContract.View>(), PaymentWebViewContract.Presenter {

    override fun requestQueryUnion() {
        val params = getParams()
        params["channelBusCode"] = "80060020"
        // A detached view or a null URL puts null under this key.
        params["qrCodeUrl"] = mvpView?.getQrCodeUrl()
        params["tradeType"] = "PAYMENT_QR_CODE"

        val map = mvpView?.addCommonParams(params)
        // If the view is detached, map is null and a NullPointerException is thrown before any
        // request is sent.
        request(apiRepository.queryUnion(map ?: throw NullPointerException()), false)
    }

    /**
     * Only a QueryUnionResponse with non-null data gets a reply. Code "0000" navigates onward, any
     * other code shows its msg, and a null data field is ignored without telling the view.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is QueryUnionResponse -> {
                response.data?.let {

                    if (it.code == "0000") {
                        mvpView?.navigateAfterQuery(it)
                    } else {
                        mvpView?.showErrorMessage(it.msg)
                    }
                }
            }
        }
    }
}
