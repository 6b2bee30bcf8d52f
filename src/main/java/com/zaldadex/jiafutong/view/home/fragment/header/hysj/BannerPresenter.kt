/*
 * Drives a member purchase screen through five requests. The member config, order detail and
 * member purchase requests use the view's mbrCode, while the Alipay payment and the payment check
 * use its orderCode. Each request wraps its fields with the view's addCommonParams, and
 * handleSuccess routes each response type to its own success or error callback on the view.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hysj

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

class BannerPresenter : BasePresenter<BannerContract.View>(), BannerContract.Presenter {

    override fun loadMemberProfCfg() {
        // No showLoading is passed here or in loadMemberInfo, so request is called in its
        // one-argument form.
        request(apiRepository.getMemberProfCfg(mvpView?.addCommonParams(getParams().apply {
            this["mbrCode"] = mvpView?.getMbrCode()
        })!!))
    }

    override fun loadBuyMemberOrderDetail(showLoading: Boolean) {
        request(apiRepository.getBuyMemberOrderDetail(mvpView?.addCommonParams(getParams().apply {
            this["mbrCode"] = mvpView?.getMbrCode()
        })!!), showLoading)
    }

    override fun requestAliPay(showLoading: Boolean) {
        request(apiRepository.payShop(mvpView?.addCommonParams(getParams().apply {
            this["orderCode"] = mvpView?.getOrderCode()
        })!!), showLoading)
    }

    override fun loadMemberInfo() {
        request(apiRepository.buyMember(mvpView?.addCommonParams(getParams().apply {
            this["mbrCode"] = mvpView?.getMbrCode()
        })!!))
    }

    override fun checkPayResult(showLoading: Boolean) {
        // Queries order type "2" with orderCode, asking for the first page of 10.
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(getParams().apply {
            this["orderCode"] = mvpView?.getOrderCode()
            this["orderType"] = "2"
            this["pageSize"] = "10"
            this["pageIndex"] = "1"
        })!!), showLoading)
    }

    /**
     * Responses of other types are ignored, and a null data field skips the response.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberProfCfgResponse -> response.data?.let {
                if ("0000" == it.code) mvpView?.showMemberProfCfg(it) else mvpView?.showMemberProfCfgError(it.msg)
            }
            is BuyMemberOrderDetailResponse -> response.data?.let {
                if ("0000" == it.code) mvpView?.showBuyMemberOrderDetail(it) else mvpView?.showBuyMemberOrderError(it.msg)
            }
            is AliPayResponse -> response.data?.let {
                if ("0000" == it.code) mvpView?.startAliPay(it) else mvpView?.showAliPayError(it.msg)
            }
            is MemberResponse -> response.data?.let {
                if ("0000" == it.code) mvpView?.startMemberPay(it) else mvpView?.showMemberError(it.msg)
            }
            is QueryPayOrderResponse -> response.data?.let {
                // Success needs both the response code and payResult to be "0000". Anything else,
                // including code "0000" with a different payResult, goes to showDialogError with
                // msg.
                if ("0000" == it.code && "0000" == it.payResult) mvpView?.showQueryPayOrderResult(it) else mvpView?.showDialogError(it.msg)
            }
        }
    }
}
