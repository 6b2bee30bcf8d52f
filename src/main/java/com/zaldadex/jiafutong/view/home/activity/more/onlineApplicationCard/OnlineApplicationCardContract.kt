/*
 * Defines the view and presenter roles for a screen that shows a banner, order statistics and a
 * paged shop list. The presenter reads request values from the view: the config flag, the business
 * code and the page mode. It sends each result back through a matching show callback, or an error
 * callback when the reply fails.
 */
package com.zaldadex.jiafutong.view.home.activity.more.onlineApplicationCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse

interface OnlineApplicationCardContract {

    interface View: MvpView {

        fun showBanner(templateBean: BannerMouldResponse.BannerMouldInfo)

        fun showBannerError(msg: String?)

        fun showOrderStatistics(statisticsBean: BusOrderStatisticsListResponse.BusOrderStatisticsInfo)

        fun showOrderStatisticsError(msg: String)

        /**
         * The presenter reads this before each shop-list load. Any value other than 3 restarts
         * paging from page 1.
         */
        fun getPageMode(): Int

        fun getConfFlag(): String

        fun getBusCode(): String

        /**
         * The flag is false while the server reports further pages, and true when the last page
         * has been delivered.
         */
        fun showShopList(pageBusShopListInfo: PageBusShopListResponse.SonMenuInfo, isMore: Boolean)

        fun showShopListError(msg: String?)

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<View> {

        fun loadBanner(showLoading: Boolean)

        fun loadOrderStatistics(showLoading: Boolean)

        /**
         * Both string arguments are put into the request fields exactly as given.
         */
        fun loadShopList(showLoading: Boolean, footBusinessUid: String?, isBest: String?)
    }
}
