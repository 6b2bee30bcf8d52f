/*
 * Sends the limit-status query for the view's channel code and a given merchant type, and reports
 * the outcome back to the view. Parameters start from getParams and pass through the view's
 * addCommonParams before the request. handleSuccess sends info with code "0000" to
 * onMerLimitStatus and any other code to showMerLimitStatusError.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.detail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse

class PayManageDetailPresenter : BasePresenter<PayManageDetailContract.View>(), PayManageDetailContract.Presenter {

    override fun updateMerType(merType: String) {
        val params = getParams()
        params["channelCode"] = mvpView?.getChannelCode()
        params["merType"] = merType

        request(apiRepository.getMerLimitStatus(mvpView?.addCommonParams(params)!!), true)

    }

    override fun handleSuccess(result: BaseResponse<*>) {
        // Other response types are ignored here.
        when (result) {
            is QueryMerLimitStatusResponse -> {
                // A response with null data reaches neither view callback.
                result.data?.let { info ->
                    if (info.code == "0000") {
                        mvpView?.onMerLimitStatus(info)
                    } else {
                        mvpView?.showMerLimitStatusError(info.msg)
                    }
                }
            }
        }
    }
}
