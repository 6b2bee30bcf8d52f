/*
 * Declares the contract between the service-provider home screen and its presenter. The view
 * reports which time tab is selected and shows either the statistics or an error message, and the
 * presenter loads those statistics.
 */
package com.zaldadex.jiafutong.view.serviceProvider.fragment.main

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.serviceProvider.StatisticsForServiceOfficeResponse

interface SerProHomeContract {

    interface View : MvpView {

        /**
         * Returns the selected tab position as a string from "0" to "4", which the presenter maps
         * to a request time type.
         */
        fun getTabIndex(): String

        fun showStatistics(it: StatisticsForServiceOfficeResponse.StatisForServiceInfo)

        fun showStatisticsError(msg: String)
    }

    interface Presenter : MvpPresenter<SerProHomeContract.View> {

        fun loadStatistics(showLoading: Boolean)
    }
}
