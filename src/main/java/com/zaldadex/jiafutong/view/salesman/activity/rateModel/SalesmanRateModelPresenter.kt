/*
 * Fetches the rate template list and submits a template switch. Both server replies go through a
 * single handleSuccess, which tells them apart by response type. A data code of "0000" counts as
 * success. Any other code sends its message to the view's matching error callback.
 */
package com.zaldadex.jiafutong.view.salesman.activity.rateModel

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.CurrencyResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse

class SalesmanRateModelPresenter : BasePresenter<SalesmanRateModelContract.View>(), SalesmanRateModelContract.Presenter {
    override fun loadTempList(isLoading: Boolean) {
        val params = getParams()
        val response = apiRepository.getOnlineMerchantTempList(mvpView?.addCommonParams(params)!!)
        request(response, isLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is QueryOnlineMerchantTempListResponse ->{
                val info = response.data
                // When the data body is null, nothing is called on the view.
                info?.let {
                    if (info.code == "0000"){
                        mvpView?.showTempLists(info)
                    }else{
                        mvpView?.onQueryError(info.msg)
                    }
                }
            }
            is CurrencyResponse ->{
                val info = response.data
                info?.let {
                    if (info.code =="0000"){
                        mvpView?.onModifySuccess(info.msg!!)
                    }else{
                        mvpView?.onModifyError(info.msg!!)
                    }
                }
            }
        }
    }

    override fun submitModify() {
        val params = getParams()
        // Both values are read from the view at submit time, so they reflect the latest tap and
        // the office code from the launch arguments.
        params["tempUid"] = mvpView?.getTempUid()
        params["merOfficeUid"] = mvpView?.getOfficeCode()
        val response = apiRepository.switchoverMerFeeTemp(mvpView?.addCommonParams(params)!!)
        request(response, true)
    }
}
