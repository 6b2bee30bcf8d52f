/*
 * Defines the calls between the direct-office detail screen and its presenter: the presenter sends
 * office-detail and order-statistics requests, and the view supplies officeCode and receives
 * results or error messages.
 */
package com.zaldadex.jiafutong.view.home.activity.header.directdetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse

interface DirectDetailContract {
    interface Presenter : MvpPresenter<View> {
        fun requestOfficeDetail()
        /**
         * timeType and officeCode go into the request as given; showLoading is handed to
         * request.
         */
        fun requestOrderStatistics(showLoading:Boolean,timeType: String,officeCode: String)
    }

    interface View : MvpView {
        fun showDetailError(msg: String?)
        fun showTotalCount(it: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo)
        /**
         * Read by requestOfficeDetail while it builds its parameters, so it must be set before
         * that call.
         */
        val officeCode:String
        fun showOrderStatistics(it: BusOrderStatisticsListResponse.BusOrderStatisticsInfo)
        fun showStatisticsError(msg: String)

    }
}
