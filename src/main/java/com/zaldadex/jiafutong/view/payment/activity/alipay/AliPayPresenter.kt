/*
 * Drives the Alipay quick-pay screen. Each public method reads values from the attached view, puts
 * them in a fresh parameter map, lets the view append common parameters and hands the built call
 * to request. Results arrive later in handleSuccess, which dispatches on the response type and
 * routes each payload to the matching success or error callback. A view must be attached when a
 * request method runs, because its values and addCommonParams are needed to build the call.
 */
package com.zaldadex.jiafutong.view.payment.activity.alipay

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.alipay.AliPaySignJoinResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery

class AliPayPresenter : BasePresenter<AliPayContract.View>(), AliPayContract.Presenter {
    /**
     * 验证交易金额
     */
    private fun validatePayAmount(): Boolean {
        mvpView?.let {
            if (it.amount.isNullOrBlank()) {
                it.showToast("请输入付款金额！")
                return true
            }
        }
        return false
    }

    override fun submitAliQuickPay() {
        if (validatePayAmount()) {
            return
        }
        val params = getParams()
        params["amount"] = mvpView?.amount
        params["channelBusCode"] = mvpView?.channelCode
        // ALI_QUICK marks this submission as an Alipay quick payment; the same key carries
        // LOCAL_QUERY in the status query.
        params["tradeType"] = "ALI_QUICK"
        params["aliUserId"] = mvpView?.aliUserId
        params["redPacket"] = mvpView?.redPacket
        request(apiRepository.getOnlineFastPay(mvpView?.addCommonParams(params)!!))
    }

    override fun sendAliPaySign() {
        // Sends only the shared parameters; the result comes back through showAliPaySign or
        // showAliPaySignError.
        request(apiRepository.getAliPaySignJoin(mvpView?.addCommonParams(getParams())!!))
    }

    override fun queryTradeOrderCpn() {
        val params = getParams()
        params["orderCode"] = mvpView?.orderCode
        // Asks for the first page with up to 100 entries in one call, so entries beyond that count
        // are not fetched.
        params["pageSize"] = "100"
        params["pageIndex"] = "1"
        params["cpnStatus"] = "0"
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getTradeOrderCpn(mvpView?.addCommonParams(params)!!))
    }

    /**
     * A payload counts as a success only when its code equals "0000"; any other code passes just
     * its msg to the error callback. A response whose data is null triggers neither callback, and
     * response types not listed here are ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OnlineFastPayResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showOnlinePaySuccess(it)
                    } else {
                        mvpView?.showOnlinePayError(it.msg)
                    }
                }
            }
            is AliPaySignJoinResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showAliPaySign(it)
                    } else {
                        mvpView?.showAliPaySignError(it.msg)
                    }
                }
            }
            is MerchantChannelListResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showMerchantChannelList(it)
                    } else {
                        mvpView?.showMerchantChannelError(it.msg)
                    }
                }
            }
            is ChannelExplainResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showChannelExplain(it)
                    } else {
                        mvpView?.showChannelExplainError(it.msg)
                    }
                }
            }
            is ScanCodePayResultQuery -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showScanCodePayResult(it)
                    } else {
                        mvpView?.showScanCodePayError(it.msg)
                    }
                }
            }
            is TradeOrderCpnResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showTradeOrderCpn(it)
                    } else {
                        mvpView?.showTradeOrderCpnError(it.msg)
                    }
                }
            }
        }
    }

    override fun queryMerchantChannelList(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.channelCode
        // The showLoading flag is forwarded to request, while submit, signing, coupon and status
        // calls use the one-argument form.
        request(apiRepository.getMerchantChannelList(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun queryChannelExplain(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getChannelExplain(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun queryScanCodePayResult() {
        val params = getParams()
        params["tradeNum"] = mvpView?.tradeNum
        // Looks up the payment by the view's tradeNum rather than by order code.
        params["tradeType"] = "LOCAL_QUERY"
        request(apiRepository.queryScanCodePayStatus(mvpView?.addCommonParams(params)!!))
    }
}
