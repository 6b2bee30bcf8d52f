/*
 * Sends merchant-status, real-name and merchant-limit queries through apiRepository with the
 * view's common parameters added, and routes each successful response back to the view.
 * handleSuccess tells results apart only by response class, not by which method sent the request.
 * In each branch a code of "0000" goes to the view's success callback and any other code goes to
 * its error callback.
 */
package com.zaldadex.jiafutong.view.merchantAccess

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

class MerchantAccessPresenter : BasePresenter<MerchantAccessContract.View>(), MerchantAccessContract.Presenter {
    override fun loadMerchantStatus() {
        // Needs an attached view: if mvpView is null, or addCommonParams returns null, the !!
        // throws before any request is sent.
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun checkRealAuthStatus() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Same query as loadMerLimitStatus, but with merType and channelCode added and with true
     * passed as request's second argument.
     */
    override fun selectMerType(merType: String) {
        val params = getParams()
        params["merType"] = merType
        params["channelCode"] = mvpView?.getBusCode()
        request(apiRepository.getMerLimitStatus(mvpView?.addCommonParams(params)!!),true)
    }

    override fun loadMerLimitStatus() {
        request(apiRepository.getMerLimitStatus(mvpView?.addCommonParams(getParams())!!))
    }
    //这里接收的响应：判断公司认证状态,判断实名认证,查询商户限额状态
    override fun handleSuccess(response: BaseResponse<*>) {
        // A response whose data is null is dropped with no view callback, and responses of any
        // other class are ignored.
        if (response is MerchantStatusResponse) {//公司认证状态
            val info = response.data
            if (info != null) {

                when (info.code) {
                    "0000" -> mvpView?.onMerchantStatusLoaded(info)
                    else -> mvpView?.showMerchantStatusError(info)
                }
            }
        } else if (response is CompanyAccountRealNameResponse) {  //判断是否实名认证
            val info = response.data
            if (info != null) {
                when (info.code) {
                    "0000" -> mvpView?.onCompanyAccountRealName(info)
                    else -> mvpView?.showSubmitError(info.msg)
                }
            }
        } else if (response is QueryMerLimitStatusResponse){
            val info = response.data
            if (info != null) {
                when (info.code) {
                    "0000" -> mvpView?.onMerLimitStatus(info)
                    else -> mvpView?.showLoadError(info.msg)
                }
            }
        }
    }
}
