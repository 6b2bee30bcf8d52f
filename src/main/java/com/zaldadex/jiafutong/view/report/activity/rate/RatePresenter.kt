/*
 * Requests the fee-rate list using filters pulled from the view, then routes the reply. Code 0000
 * sends the data to showRateList, any other code shows its msg, and null data or any other
 * response type is ignored.
 */
package com.zaldadex.jiafutong.view.report.activity.rate

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse

class RatePresenter : BasePresenter<RateContract.View>(), RateContract.Presenter {

    override fun requestRates() {
        val params = getParams().apply {
            put("productType", mvpView?.getProductType())
            put("profitType", mvpView?.getProfitType())
            put("settleWay", mvpView?.getSettleWay())
            put("rateCode", mvpView?.getRateCode())
        }
        // The !! throws if no view is attached when the request is built.
        request(
            apiRepository.getMerFeeCfgList(mvpView?.addCommonParams(params)!!)
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerFeeCfgListResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showRateList(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

}
