/*
 * Builds the parameter maps for the office detail and order statistics calls, and routes successes
 * of those two response types back to the view. Each request starts from getParams and adds fixed
 * and caller-given fields. The map then passes through the view's addCommonParams and goes to
 * request. handleSuccess picks the view callback from the response's type.
 */
package com.zaldadex.jiafutong.view.home.activity.header.directdetail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.utils.SPUtils

class DirectDetailPresenter : BasePresenter<DirectDetailContract.View>() ,DirectDetailContract.Presenter{
    override fun requestOfficeDetail() {
        val hashMap = getParams()
        hashMap["timeType"] = "0"
        hashMap["pageIndex"] = "1"
        hashMap["pageSize"] = "10"
        hashMap["officeBusStatus"] = "0"
        hashMap["officeCode"] = mvpView?.officeCode
        // With LOGIN_TYPE "1" the request also carries queryOfficeType "1"; developType is "2"
        // either way.
        if (SPUtils.getString("LOGIN_TYPE") == "1") {
            hashMap["developType"] = "2"
            hashMap["queryOfficeType"] = "1"
        }else{
            hashMap["developType"] = "2"
        }


        request(apiRepository.getDevelopOfficeDetail(mvpView?.addCommonParams(hashMap)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Both request methods report here. A response with null data is dropped without a
        // callback, and a code other than "0000" goes to the matching error callback with
        // data.msg.
        if (response is BusOrderStatisticsListResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showOrderStatistics(data)
                } else {
                    mvpView?.showStatisticsError(data.msg)
                }
            }
        } else if (response is DevelopOfficeDetailResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showTotalCount(data)
                } else {
                    mvpView?.showDetailError(data.msg)
                }
            }
        }
    }

    override fun requestOrderStatistics(showLoading:Boolean,timeType: String, officeCode: String) {
        val hashMap = getParams()
        hashMap["officeCode"] = officeCode
        // busCode is fixed, so only officeCode and timeType differ between the two calls the
        // activity makes.
        hashMap["busCode"] = "8006"
        hashMap["timeType"] = timeType

        request(apiRepository.getBusOrderStatisticsList(mvpView?.addCommonParams(hashMap)!!), showLoading)
    }
}
