/*
 * Declares the contract between the POS special area screen and its presenter. It covers requests
 * for merchant status, child menus, banners, company account details and statistics, and the view
 * answers each with a success and an error callback. The view also supplies getAccountType,
 * getParentUid and getTimeType, which the presenter reads while building requests.
 */
package com.zaldadex.jiafutong.view.pos.activity.special

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.statistical.DealStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.MerStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.ProductStatisticsResponse

interface PosSpecialAreaContract {
    interface View : MvpView {
        fun showMerchantStatusError(msg: String?)
        fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo)
        fun showSonMenuError(msg: String?)
        /**
         * The presenter's success path always passes true for b.
         */
        fun showSonMenu(it: SonMenuListResponse.SonMenuInfo, b: Boolean)
        fun showBannerError(msg: String?)
        fun showBanner(it: BannerMouldResponse.BannerMouldInfo)
        fun showCompanyAccountError(msg: String?)
        fun showCompanyAccount(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        /**
         * Decides which statistics request loadDealStatistics sends, for the values "0", "1" or
         * "2"; any other value sends none.
         */
        fun getAccountType(): String?
        fun getParentUid(): String?
        fun getTimeType(): String?
        fun showDealStatistics(it: DealStatisticsResponse.DealStatisticsInfo)
        fun showDealStatisticsError(msg: String)
        fun showProductStatistics(it: ProductStatisticsResponse.ProductStatisticsInfo)
        fun showProductStatisticsError(msg: String)
        fun showMerStatistics(it: MerStatisticsResponse.MerStatisticsInfo)
        fun showMerStatisticsError(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMerchantStatus(loading: Boolean)
        fun loadSonMenu(loading: Boolean)
        fun loadCompanyAccount()
        fun loadBanner(loading: Boolean)
        /**
         * Besides deal statistics, this request can yield product or merchant statistics,
         * depending on getAccountType; there is no separate product statistics load.
         */
        fun loadDealStatistics(loading: Boolean)

        fun loadMerStatistics(loading: Boolean)
    }
}
