/*
 * Builds parameter maps from the view's getters, sends them through apiRepository and routes each
 * reply back to the view from handleSuccess. Every query starts from getParams() and adds its own
 * fields. It then passes the map through the view's addCommonParams before calling request, and
 * the non-null assertion there means a view must be attached when a query runs. Submitting and
 * confirming a face payment use one endpoint, and their replies are told apart only by the view's
 * current trade type. A reply with code "0000" goes to the matching show method; any other code
 * sends msg to the error method.
 */
package com.zaldadex.jiafutong.view.payment.activity.face

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.utils.StringUtils

/**
 * @description 主要实现
 */
class FacePayPresenter : BasePresenter<FacePayContract.View>(), FacePayContract.Presenter {


    /**
     * 交易金额
     */
    private fun isAmountEmpty(): Boolean {
        // With no view attached this returns false, so callers go on to build params.
        mvpView?.let {
            if (it.getAmount().isNullOrBlank()) {
                it.showToast("请输入付款金额！")
                return true
            }
        }
        return false
    }

    /**
     * This uses the same endpoint as confirmFacePay but sends no tradeNum or faceUid. Only the
     * blank-amount check gates it.
     */
    override fun submitFacePay() {
        if (isAmountEmpty()) return

        val params = getParams()
        params["bindUid"] = mvpView?.getBindUid()
        params["amount"] = mvpView?.getAmount()
        params["tradeType"] = mvpView?.getTradeType()
        params["channelBusCode"] = mvpView?.getChannelCode()
        params["redPacket"] = mvpView?.getRedPacket()
        request(
            apiRepository.getOnlineFastPay(
                mvpView?.addCommonParams(params)!!
            )
        )
    }

    override fun queryTradeOrderCpn() {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        // Asks for a single page, index 1 of size 100, with cpnStatus "0". No later page is
        // requested here.
        params["pageSize"] = "100"
        params["pageIndex"] = "1"
        params["cpnStatus"] = "0"
        params["channelCode"] = mvpView?.getChannelCode()
        request(
            apiRepository.getTradeOrderCpn(
                mvpView?.addCommonParams(params)!!
            )
        )
    }

    override fun queryOnlineOfficeBankcard() {
        val params = getParams()
        // Uses a fixed channel code instead of the view's getChannelCode().
        params["channelCode"] = "80060030"
        request(
            apiRepository.getOnlineOfficeBankcard(
                mvpView?.addCommonParams(params)!!
            )
        )
    }

    /**
     * The blank check runs first, then the limit check. Either failure shows a toast and returns
     * before any request is built.
     */
    override fun confirmFacePay(orderCode: String?, faceToken: String?) {
        if (isAmountEmpty()) return

        // The map is built before the limit check, so a rejected amount discards it without
        // sending anything.
        val params = getParams()
        if (!StringUtils.isAmountValid(mvpView?.getAmount(), 5)) {
            mvpView?.showToast("金额超出限制")
            return
        }
        params["bindUid"] = mvpView?.getBindUid()
        params["channelBusCode"] = mvpView?.getChannelCode()
        params["tradeNum"] = orderCode
        params["amount"] = mvpView?.getAmount()
        params["tradeType"] = mvpView?.getTradeType()
        params["faceUid"] = faceToken
        params["redPacket"] = mvpView?.getRedPacket()
        request(
            apiRepository.getOnlineFastPay(
                mvpView?.addCommonParams(params)!!
            )
        )
    }

    /**
     * Dispatches on the reply's runtime type. A null data field, or a type not listed, is dropped
     * without calling the view.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OnlineFastPayResponse -> response.data?.let {
                if (it.code == "0000") {
                    // The trade type is read when the reply arrives, not when the request was
                    // sent. Changing it in between sends the reply to the other method, and a
                    // value other than the two listed drops a successful reply silently.
                    when (mvpView?.getTradeType()) {
                        // 刷脸订单
                        "FACE_PAY_ORDER" -> {
                            mvpView?.showFacePayOrder(it)
                        }
                        // 确认订单
                        "FACE_PAY_CONFIRM" -> {
                            mvpView?.showFacePayConfirm(it)
                        }
                        else -> {
                        }
                    }
                } else {
                    mvpView?.showOnlinePayError(it.msg)
                }
            }

            is QueryOnlineOfficeBankcardResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showOnlineOfficeBankcard(it)
                } else {
                    mvpView?.showBankcardError(it.msg)
                }
            }

            is MerchantChannelListResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showMerchantChannelList(it)
                } else {
                    mvpView?.showMerchantChannelError(it.msg)
                }
            }

            is ChannelExplainResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showChannelExplain(it)
                } else {
                    mvpView?.showChannelExplainError(it.msg)
                }
            }

            is TradeOrderCpnResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showTradeOrderCoupons(it)
                } else {
                    mvpView?.showTradeOrderCpnError(it.msg)
                }
            }

            else -> {
            }
        }
    }

    /**
     * This and queryChannelExplain pass showLoading to request. The other queries use request's
     * default.
     */
    override fun queryMerchantChannelList(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.getChannelCode()
        request(
            apiRepository.getMerchantChannelList(
                mvpView?.addCommonParams(params)!!
            ), showLoading
        )
    }

    override fun queryChannelExplain(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.getChannelCode()
        request(
            apiRepository.getChannelExplain(
                mvpView?.addCommonParams(params)!!
            ), showLoading
        )
    }
}
