/*
 * Requests service-office statistics for the time range the view's selected tab stands for. Each
 * result is passed to the view as data or as an error message.
 */
package com.zaldadex.jiafutong.view.serviceProvider.fragment.main

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.serviceProvider.StatisticsForServiceOfficeResponse

class SerProHomePresenter : BasePresenter<SerProHomeContract.View>(), SerProHomeContract.Presenter {

    override fun loadStatistics(showLoading: Boolean) {
        val params = getParams()
        // Tab positions map to timeType values, with positions 1 and 2 swapped and 3 and 4
        // swapped. For example, tab 1 sends "2" and tab 4 sends "3". An unmatched index leaves
        // timeType unset.
        when (mvpView?.getTabIndex()) {
            "0" -> params["timeType"] = "0"
            "1" -> params["timeType"] = "2"
            "2" -> params["timeType"] = "1"
            "3" -> params["timeType"] = "4"
            "4" -> params["timeType"] = "3"
        }
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.getStatisticsForServiceOffice(map!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is StatisticsForServiceOfficeResponse) {
            response.data?.let {
                // "0000" means success. A response whose data is null reaches neither view
                // callback.
                if (it.code == "0000") {
                    mvpView?.showStatistics(it)
                } else {
                    mvpView?.showStatisticsError(it.msg)
                }
            }
        }
    }
}
