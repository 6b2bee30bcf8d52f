/*
 * Declares the two halves of a model-view-presenter screen. The Presenter starts twelve server
 * queries, and the View gets back one success callback with the reply's info object or one fail
 * callback with a message for each of them. The View also supplies three values the presenter
 * reads while building requests: the QR code URL, the channel code and the chosen time option.
 * These must be ready before the matching query is started.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

/**
 * <p>
 * description：聚合收款 Contract
 * </p>
 */
interface AggregateContract {

    /**
     * Callbacks come in success/fail pairs, one pair per Presenter query. If a query's reply
     * carries no data, neither callback of the pair is called.
     */
    interface View : MvpView {
        fun onQueryHomePayPasswdFail(msg: String?)

        fun onHomePageAppMenuFail(msg: String?)

        fun onCheckNeedUpdateRealAuthStatSuccess(info: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo)

        fun onOnLinePosSuccess(info: OnLinePosResponse.OnLinePosInfo)

        /**
         * Raw time option read by getBusOrderStatisticsList. Only "0" to "4" become a timeType
         * parameter; any other value or null sends none.
         */
        fun getTimeType(): String?

        fun onQueryHomePayPasswdSuccess(item: HomePayPasswdQuery.HomePayPasswdQueryItem)

        fun onCountAmountFail(msg: String)

        fun onQueryMerLimitStatusFail(msg: String?)

        /**
         * Unlike the other success callbacks, this one accepts a nullable info.
         */
        fun onQueryMerLimitStatusSuccess(info: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?)

        fun onQueryUnionFail(msg: String?)

        fun onQueryUnionSuccess(info: QueryUnionResponse.QueryUnionInfo)

        fun onBusOrderStatisticsFail(msg: String)

        fun onCompanyAccountRealNameSuccess(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        /**
         * Read by queryUnion and sent as qrCodeUrl. A null value is put into the parameters as is.
         */
        fun getQrCodeUrl(): String?

        fun onBannerMouldFail(msg: String?)

        /**
         * Sent as channelCode by queryMerLimitStatus.
         */
        fun getChannelCode(): String

        fun onHomePageAppMenuSuccess(info: HomePageAppMenuInfoResponse.HomePageAppMenuInfo)

        fun onBannerMouldSuccess(info: BannerMouldResponse.BannerMouldInfo)

        fun onMerchantStatusSuccess(info: MerchantStatusResponse.MerchantStatusInfo)

        fun onPayInfoFail(msg: String)

        fun onOnLinePosFail(msg: String)

        fun onCompanyAccountRealNameFail(msg: String?)

        fun onPayInfoSuccess(info: PayInfoResponse.PayInfo)

        fun onCheckNeedUpdateRealAuthStatFail(msg: String?)

        fun onCountAmountSuccess(info: CountAmountResponse.CountAmountInfo)

        fun onBusOrderStatisticsSuccess(info: BusOrderStatisticsListResponse.BusOrderStatisticsInfo)

        fun onMerchantStatusFail(msg: String?)
    }

    /**
     * Every method needs an attached view, because each one builds its parameters through the
     * view's addCommonParams.
     */
    interface Presenter : MvpPresenter<View> {

        fun queryHomePayPasswd()

        fun getMerchantStatus(showLoading: Boolean)

        /**
         * groupCode is sent as channelBusCode, together with a fixed tradeType.
         */
        fun getOnLinePos(groupCode: String)

        fun queryUnion()

        fun getHomePageAppMenuInfo()

        fun getCountAmount(showLoading: Boolean)

        fun getCompanyAccountRealNameInfo()

        fun getBannerMould(showLoading: Boolean)

        fun queryMerLimitStatus(merType: String)

        /**
         * showLoading is passed through to the request, and the statistics period comes from
         * View.getTimeType.
         */
        fun getBusOrderStatisticsList(showLoading: Boolean)

        fun getPayInfo()

        fun checkNeedUpdateRealAuthStatus()
    }

}
