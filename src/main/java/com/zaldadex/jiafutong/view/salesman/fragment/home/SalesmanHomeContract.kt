/*
 * Defines the MVP contract for the salesman home screen. The presenter has three loaders, each
 * taking a loading flag. Each loader reports back through one success and one error callback on
 * the view.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.home

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.salesman.StatisticsForSalemanResponse

interface SalesmanHomeContract {
    interface View : MvpView {
        fun showWechatAuth(data: QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo)
        fun showWechatAuthError(msg: String?)
        fun showStatistics(data: StatisticsForSalemanResponse.StatisticsForSalemanInfo)
        /**
         * Unlike the other two error callbacks, this one takes a non-null message.
         */
        fun showStatisticsError(msg: String)
        fun showBanner(data: BannerMouldResponse.BannerMouldInfo)
        fun showBannerError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadWechatAuth(loading: Boolean)
        fun loadStatistics(loading: Boolean)
        fun loadBanner(loading: Boolean)
    }
}
