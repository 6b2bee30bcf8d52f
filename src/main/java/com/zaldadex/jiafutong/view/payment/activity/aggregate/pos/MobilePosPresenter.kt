/*
 * Builds the server requests for the mobile POS payment screen and sends each typed reply back to
 * the view. There are four requests: channel explanation, merchant channel fees, POS order
 * submission and coupon list. Each request starts from getParams(), adds the channel code and its
 * own fields, passes the map through the view's addCommonParams, and hands the call to request.
 * The view must be attached when a request method runs, because the parameters pass through
 * mvpView. handleSuccess then checks the reply's runtime type and calls the matching view method.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse
import com.zaldadex.jiafutong.utils.StringUtils

class MobilePosPresenter : BasePresenter<MobilePosContract.View>(), MobilePosContract.Presenter {

    override fun requestChannelExplain(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = "80060050"
        request(apiRepository.getChannelExplain(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun requestFeeInfo(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = "80060050"
        request(apiRepository.getMerchantChannelList(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun submitPayment() {
        val params = getParams()
        // The amount is checked before any parameter is set. On failure only a toast is shown and
        // nothing is sent.
        if (!StringUtils.isAmountValid(mvpView?.amountInput,6)) {
            mvpView?.showToast("金额超出限制")
            return
        }
        params["tradeType"] = "POS_ORDER"
        params["channelBusCode"] = "80060050"
        params["amount"] = mvpView?.amountInput
        params["redPacket"] = mvpView?.uid
        // No showLoading flag is passed here, unlike the two channel requests above.
        request(apiRepository.getOnLinePos(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Asks for the coupons tied to the view's current trade number. It requests the first page of
     * up to 100 entries, filtered by cpnStatus "0", so any coupons beyond 100 are not fetched.
     */
    override fun loadData() {
        val params = getParams()
        params["orderCode"]=mvpView?.tradeNum
        val pageSize = "100"
        params["pageSize"] = pageSize
        val pageNumber = "1"
        params["pageIndex"] = pageNumber
        val cpnStatus = "0"
        params["cpnStatus"] = cpnStatus
        params["channelCode"] = "80060050"
        request(apiRepository.getTradeOrderCpn(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Each reply type follows the same rule. A data code of exactly "0000" sends the payload to
     * the success method. Any other code sends its msg to the matching error method. Null data is
     * ignored silently. Reply types not listed here do nothing.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OnLinePosResponse) {
            val dataVO = response.data
            if (dataVO != null) {
                if (dataVO.code == "0000") {
                    mvpView?.startOnlinePayment(dataVO)
                } else {
                    mvpView?.showMessage(dataVO.msg)
                }
            }
        } else if (response is MerchantChannelListResponse) {
            val dataVO = response.data
            if (dataVO != null) {
                if (dataVO.code == "0000") {
                    mvpView?.onMerchantChannelsLoaded(dataVO)
                } else {
                    mvpView?.showMerchantChannelError(dataVO.msg)
                }
            }
        } else if (response is ChannelExplainResponse) {
            val dataVO = response.data
            if (dataVO != null) {
                if (dataVO.code == "0000") {
                    mvpView?.showChannelExplain(dataVO)
                } else {
                    mvpView?.showChannelExplainError(dataVO.msg)
                }
            }
        } else if (response is TradeOrderCpnResponse) {
            val dataVO = response.data
            if (dataVO != null) {
                if (dataVO.code == "0000") {
                    mvpView?.showCouponList(dataVO)
                } else {
                    mvpView?.showCouponError(dataVO.msg)
                }
            }
        }
    }
}
