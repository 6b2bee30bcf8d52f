/*
 * Drives the collection screen. Each public method reads values from the attached view, adds them
 * to the map from getParams, lets the view add its common parameters and hands the resulting API
 * call to request. Replies come back through handleSuccess, which picks a branch by response type
 * and calls the matching show or error method on the view. A reply counts as success only when its
 * code is "0000". submitPayment sends nothing unless its amount and location checks pass.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect

import android.text.TextUtils
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.QueryJumpInfoResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PaySignUpResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResultQuery
import com.zaldadex.jiafutong.model.data.receivePayment.ReceivePaymentResponse
import com.zaldadex.jiafutong.utils.StringUtils

class CollectPresenter : BasePresenter<CollectContract.View>(), CollectContract.Presenter {

    //检验输入的金额
    private fun validateAmount(): Boolean {
        mvpView?.let {
            if (it.getAmount().isNullOrBlank()) {
                it.showToast("请输入收款金额！")
                return true
            }
        }
        return false
    }

    //查询商户信息
    override fun queryWechatRealAuth() {
        // Sends only the base and common parameters and reads no values from the screen.
        request(apiRepository.getWechatMerchantRealAuth(mvpView?.addCommonParams(getParams())!!))
    }

    //点击提交
    override fun submitPayment() {
        // Checks run in a fixed order: blank amount, then the amount limit, then location. The
        // first failure shows a single toast and no request is made.
        if (validateAmount()) return
        val params = getParams().apply {
            // The return statements inside this apply block leave submitPayment itself, because
            // apply is inline, so request on the last line is never reached.
            if (!StringUtils.isAmountValid(mvpView?.getAmount(), 5)) {
                mvpView?.showToast("金额超出限制")
                return
            }
            // Latitude and longitude must both be non-empty. Device is sent as "latitude/longitude",
            // for example "A/B"; otherwise the user is asked for location permission.
            if (!TextUtils.isEmpty(mvpView?.getLatitude()) && !TextUtils.isEmpty(mvpView?.getLongitude())) {
                put("device", mvpView?.getLatitude() + "/" + mvpView?.getLongitude())//设备号
                put("amount", mvpView?.getAmount())//金额
                put("tradeType", mvpView?.getTradeType())//交易类型
                put("channelBusCode", mvpView?.getChannelCode())
            } else {
                mvpView?.showToast("请给予位置权限")
                return
            }
        }
        // Passes true in the slot that the channel queries fill from needLoadingView.
        request(apiRepository.getReceivePayment(mvpView?.addCommonParams(params)!!), true)
    }

    //查询收款结果
    override fun queryTradeResult() {
        val params = getParams().apply {
            put("channelBusCode", mvpView?.getChannelCode())
            put("tradeNum", mvpView?.getTradeNum())
            // The trade type is fixed to "UNION_QUERY" whatever getTradeType returns. Only the
            // channel code and the trade number come from the view.
            put("tradeType", "UNION_QUERY")
        }
        // Passes false in the same slot where submitPayment passes true.
        request(apiRepository.queryScanCodePayResult(mvpView?.addCommonParams(params)!!), false)
    }


    /**
     * A response of a type not listed here, or one whose data is null, leads to no view call at
     * all, neither success nor error.
     */
    override fun handleSuccess(response: BaseResponse<*>) {

        when (response) {
            is PayInfoResponse -> {
                response.data?.let { data ->
                    if (response.code == "0000") {
                        mvpView?.showPayInfo(data)
                    } else
                        mvpView?.showPayInfoError(data.msg)
                }
            }
            is ReceivePaymentResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showReceivePayment(data)
                    } else
                        mvpView?.showReceivePaymentError(data.msg)
                }
            }
            is ScanCodePayResultQuery -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showScanCodePayResult(data)
                    } else
                        mvpView?.showScanCodePayError(data.msg.orEmpty())
                }
            }
            is PaySignUpResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showPaySignUp(data)
                    } else
                        mvpView?.showPaySignUpError(data.msg)
                }
            }
            is MerchantChannelListResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showMerchantChannelList(data)
                    } else
                        mvpView?.showMerchantChannelListError(data.msg)
                }
            }
            is ChannelExplainResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showChannelExplain(data)
                    } else
                        mvpView?.showChannelExplainError(data.msg)
                }
            }
            is QueryWechatMerchantRealAuth -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showWechatRealAuth(data)
                    } else {
                        mvpView?.showWechatRealAuthError(data.msg)
                    }
                }
            }
            is QueryJumpInfoResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") {
                        mvpView?.showJumpInfo(data)
                    } else {
                        mvpView?.showJumpInfoError(data.msg)
                    }
                }
            }
        }
    }

    // 商户通道查询
    override fun queryMerchantChannelList(needLoadingView: Boolean) {
        val params = getParams().apply {
            // This request sends the channel under the key "channelCode", while submitPayment and
            // queryTradeResult use "channelBusCode".
            put("channelCode",mvpView?.getChannelCode())
        }
        request(apiRepository.getMerchantChannelList(mvpView?.addCommonParams(params)!!), needLoadingView)
    }

    // 二维码付款信息查询
    override fun requestQrCode() {
        val params = getParams().apply {
            // The scene type is fixed to "qr_ext", and no other value is read from the view.
            put("sceneType","qr_ext")
        }
        request(apiRepository.getJumpInfo(mvpView?.addCommonParams(params)!!))
    }

    // 支付详情
    override fun queryPayInfo() {
        // Reads no values from the screen, so the reply depends only on the base and common
        // parameters.
        request(apiRepository.getPayInfo(mvpView?.addCommonParams(getParams())!!))
    }

    // 商户通道说明查询
    override fun queryChannelExplain(needLoadingView: Boolean) {
        val params = getParams().apply {
            put("channelCode",mvpView?.getChannelCode())//通道
        }
        request(apiRepository.getChannelExplain(mvpView?.addCommonParams(params)!!), needLoadingView)
    }

    // 商户费率签约查询
    override fun queryChannelStatus(){
        val params = getParams().apply {
            // Maps the screen's trade type to a status query type. For example, "ALI_PAY_CODE"
            // sends "ALI_MERCHANT_STATUS". A null or unlisted trade type maps to "", and the
            // request is still sent.
            val tradeType = when (mvpView?.getTradeType()){
                "WEIXIN_PAY_CODE"->"WEXIN_MERCHANT_STATUS"
                "ALI_PAY_CODE"->"ALI_MERCHANT_STATUS"
                "REPORT_CODE"->"UNION_MERCHANT_REPORT"
                "UNION_PAY_CODE"->"UNION_MERCHANT_STATUS"
                else->""
            }
            put("tradeType",tradeType)
            // A fixed channel business code is used here, not getChannelCode.
            put("channelBusCode","80060040")

        }
        // Shows the same flag as submitPayment, true, in the request's second argument.
        request(apiRepository.getPaySignUp(mvpView?.addCommonParams(params)!!), true)
    }
}
