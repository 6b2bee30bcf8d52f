/*
 * Builds each fast-pay request from a fresh base parameter map and fills it with values read from
 * the attached view. The map then goes through the view's addCommonParams, and the resulting call
 * is handed to request. Replies come back through handleSuccess, which picks a branch by response
 * class. Each branch calls the view's success or error callback depending on the reply's code. No
 * state is kept between calls, because all input lives on the view.
 */
package com.zaldadex.jiafutong.view.payment.activity.fast

import android.text.TextUtils
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fast.OnlineFastPayResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse
import com.zaldadex.jiafutong.model.data.mine.ChannelExplainResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

class FastPayPresenter : BasePresenter<FastPayContract.View>(), FastPayContract.Presenter {

    /**
     * Shows the prompt toast and returns true when the amount is null or blank. With no view
     * attached it returns false, so the caller carries on.
     */
    private fun isAmountEmpty(): Boolean {
        mvpView?.run {
            if(amount.isNullOrBlank()) {
                this.showToast("请输入付款金额！")
                return true
            }
        }
        return false
    }

    /**
     * 在线支付
     */
    override fun submitOnlinePay() {
        if(isAmountEmpty()) return
        // A missing coordinate stops the payment with a toast; TextUtils.isEmpty treats null and
        // "" alike, but a whitespace-only value passes.
        if(TextUtils.isEmpty(mvpView?.latitude) || TextUtils.isEmpty(mvpView?.longitude)){
            mvpView?.showToast("安全环境定位失败，请给予定位权限或重试！")
            return
        }

        val params = getParams()
        params["longitude"] = mvpView?.longitude
        params["latitude"] = mvpView?.latitude
        params["bindUid"] = mvpView?.bindUid
        params["amount"] = mvpView?.amount
        params["redPacket"] = mvpView?.redPacket
        params["channelBusCode"] = mvpView?.channelCode

        // Only the exact channel code 80060060 switches tradeType to QUICK_HTML_SMALL; any other
        // code, including null, uses QUICK_HTML.
        if (mvpView?.channelCode == "80060060") {
            params["tradeType"] = "QUICK_HTML_SMALL"
        } else {
            params["tradeType"] = "QUICK_HTML"
        }
        // Must run with a view attached: when mvpView is null, addCommonParams is never called and
        // the !! throws a NullPointerException. The same holds for every request built in this
        // class.
        request(apiRepository.getOnlineFastPay(mvpView?.addCommonParams(params)!!))
    }

    override fun queryCouponList() {
        val params = getParams()
        params["orderCode"] = mvpView?.orderCode
        // Asks for a single page of at most 100 coupons, so coupons beyond the first 100 are never
        // fetched.
        params["pageSize"] = "100"
        params["pageIndex"] = "1"
        params["cpnStatus"] = "0"
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getTradeOrderCpn(mvpView?.addCommonParams(params)!!))
    }

    override fun queryOnlineBankcard() {
        val params = getParams()
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getOnlineOfficeBankcard(mvpView?.addCommonParams(params)!!))
    }

    /**
     * The caller's entries are added after the base parameters, so for a key present in both maps
     * the caller's value is sent.
     */
    override fun submitWithParams(hashMap: HashMap<String, String>) {
        val params = getParams()
        params.putAll(hashMap)
        request(apiRepository.checkFaceAuth(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Each branch treats code "0000" in the reply's data as success and any other code as an error
     * carrying msg. When data is null no view method is called at all, and response classes not
     * listed here are ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OnlineFastPayResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showOnlinePay(this)
                } else {
                    mvpView?.showOnlinePayError(msg)
                }
            }
        } else if (response is QueryOnlineOfficeBankcardResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showBankcard(this)
                } else {
                    mvpView?.showBankcardError(msg)
                }
            }
        } else if (response is MerchantChannelListResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showMerchantChannels(this)
                } else {
                    mvpView?.showMerchantChannelError(msg)
                }
            }

        } else if (response is ChannelExplainResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showChannelExplain(this)
                } else {
                    mvpView?.showChannelExplainError(msg)
                }
            }
        } else if (response is UpdateFaceAuthResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showFaceAuth(this)
                } else {
                    mvpView?.showFaceAuthError(msg)
                }
            }
        } else if (response is TradeOrderCpnResponse) {
            response.data?.run {
                if (code == "0000") {
                    mvpView?.showCouponList(this)
                } else {
                    mvpView?.showCouponError(msg)
                }
            }
        }
    }

    /**
     * showLoading is handed to request unchanged, whereas the other requests in this class call
     * request without it.
     */
    override fun queryMerchantChannelList(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getMerchantChannelList(mvpView?.addCommonParams(params)!!), showLoading)

    }

    override fun queryChannelExplain(showLoading: Boolean) {
        val params = getParams()
        params["channelCode"] = mvpView?.channelCode
        request(apiRepository.getChannelExplain(mvpView?.addCommonParams(params)!!), showLoading)
    }



}
