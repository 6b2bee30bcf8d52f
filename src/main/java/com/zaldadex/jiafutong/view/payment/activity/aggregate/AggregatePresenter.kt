/*
 * Builds and sends the screen's server queries and hands the replies back to the view. Each query
 * method starts from getParams and adds its own fixed or view-supplied fields. It then passes the
 * map through the view's addCommonParams and gives the repository call to request, some with an
 * explicit loading flag. handleSuccess picks a branch by the reply's runtime type and, when the
 * reply has data, calls the matching success or fail callback on the view. The presenter declares
 * no fields of its own.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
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
 * description：聚合收款 Presenter
 * </p>
 */
class AggregatePresenter : BasePresenter<AggregateContract.View>(), AggregateContract.Presenter {
    /**
     * Runs without a loading indicator. mvpView!! throws a NullPointerException if no view is
     * attached, which holds for every query method here.
     */
    override fun queryHomePayPasswd() {
        request(apiRepository.queryHomePayPasswd(mvpView!!.addCommonParams(getParams())), false)
    }

    override fun getMerchantStatus(showLoading: Boolean) {
        request(apiRepository.getMerchantStatus(mvpView!!.addCommonParams(getParams())), showLoading)
    }

    /**
     * Uses the one-argument request, so loading follows request's default.
     */
    override fun getOnLinePos(groupCode: String) {
        val params = getParams()
        params["tradeType"] = "POS_MERCHANT_STATUS"
        params["channelBusCode"] = groupCode
        request(apiRepository.getOnLinePos(mvpView!!.addCommonParams(params)))
    }

    /**
     * qrCodeUrl is read with a safe call and may be null. The later mvpView!! still requires an
     * attached view.
     */
    override fun queryUnion() {
        val params = getParams()
        params["channelBusCode"] = "80060020"
        params["qrCodeUrl"] = mvpView?.getQrCodeUrl()
        params["tradeType"] = "PAYMENT_QR_CODE"
        request(apiRepository.queryUnion(mvpView!!.addCommonParams(params)), false)
    }

    /**
     * busFlag "2" is sent with every menu request, and no loading indicator is shown.
     */
    override fun getHomePageAppMenuInfo() {
        val params = getParams()
        params["busFlag"] = "2"
        request(apiRepository.getHomePageAppMenuInfo(mvpView!!.addCommonParams(params)), false)
    }

    override fun getCountAmount(showLoading: Boolean) {
        request(apiRepository.getCountAmount(mvpView!!.addCommonParams(getParams())), showLoading)
    }

    /**
     * Adds nothing beyond the base and common parameters, and uses request's default loading.
     */
    override fun getCompanyAccountRealNameInfo() {
        val params = getParams()
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView!!.addCommonParams(params)))
    }

    /**
     * Dispatches on the response's runtime type; a response type not listed here reaches no
     * callback. Inside each run block, code and msg are read from the data object. "0000" selects
     * the success callback, while any other code selects the fail callback with msg. If data is
     * null, nothing is sent to the view. All view calls use mvpView?, so a reply that arrives
     * after the view is gone is dropped.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is HomePageAppMenuInfoResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onHomePageAppMenuSuccess(this)
                    } else {
                        mvpView?.onHomePageAppMenuFail(msg)
                    }
                }
            }
            is BannerMouldResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onBannerMouldSuccess(this)
                    } else {
                        mvpView?.onBannerMouldFail(msg)
                    }
                }
            }
            is PayInfoResponse -> {
                response.data?.run {
                    // In this branch the success test reads the outer response's code, not a code
                    // on the data object. The data is still what is passed to the view.
                    if (response.code == "0000") {
                        mvpView?.onPayInfoSuccess(this)
                    } else {
                        mvpView?.onPayInfoFail(msg)
                    }
                }
            }
            is MerchantStatusResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onMerchantStatusSuccess(this)
                    } else {
                        mvpView?.onMerchantStatusFail(msg)
                    }
                }
            }
            is CountAmountResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onCountAmountSuccess(this)
                    } else {
                        mvpView?.onCountAmountFail(msg)
                    }
                }
            }
            is QueryUnionResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onQueryUnionSuccess(this)
                    } else {
                        mvpView?.onQueryUnionFail(msg)
                    }
                }
            }
            is OnLinePosResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onOnLinePosSuccess(this)
                    } else {
                        mvpView?.onOnLinePosFail(msg)
                    }
                }
            }
            is BusOrderStatisticsListResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onBusOrderStatisticsSuccess(this)
                    } else {
                        mvpView?.onBusOrderStatisticsFail(msg)
                    }
                }
            }
            is CompanyAccountRealNameResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onCompanyAccountRealNameSuccess(this)
                    } else {
                        mvpView?.onCompanyAccountRealNameFail(msg)
                    }
                }
            }
            is HomePayPasswdQuery -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onQueryHomePayPasswdSuccess(this)
                    } else {
                        mvpView?.onQueryHomePayPasswdFail(msg)
                    }
                }
            }
            is CheckNeedUpdateRealAuthStatResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onCheckNeedUpdateRealAuthStatSuccess(this)
                    } else {
                        mvpView?.onCheckNeedUpdateRealAuthStatFail(msg)
                    }
                }
            }
            is QueryMerLimitStatusResponse -> {
                response.data?.run {
                    if (code == "0000") {
                        mvpView?.onQueryMerLimitStatusSuccess(this)
                    } else {
                        mvpView?.onQueryMerLimitStatusFail(msg)
                    }
                }
            }
        }
    }

    /**
     * confFlag "1" is sent on every call, while showLoading comes from the caller.
     */
    override fun getBannerMould(showLoading: Boolean) {
        val params = getParams()
        params["confFlag"] = "1"
        request(apiRepository.getBannerMould(mvpView!!.addCommonParams(params)), showLoading)
    }

    /**
     * Always shows loading. merType is sent unchanged, and channelCode is taken from the view
     * before the common fields are added.
     */
    override fun queryMerLimitStatus(merType: String) {
        val params = getParams()
        params["merType"] = merType
        params["channelCode"] = mvpView?.getChannelCode()
        request(apiRepository.getMerLimitStatus(mvpView!!.addCommonParams(params)), true)
    }

    /**
     * busCode "8006" is fixed for every call.
     */
    override fun getBusOrderStatisticsList(showLoading: Boolean) {
        val params = getParams()
        params["busCode"] = "8006"
        // The view's time option maps to a differently numbered server-side timeType
        mvpView?.getTimeType()?.run {
            // Example: view option "1" is sent as timeType "2", and "3" as "4", while "0" stays
            // "0". Options 1 and 2 swap, as do 3 and 4. An unknown option, or a null from
            // getTimeType, leaves timeType out of the map.
            when (this) {
                "0" -> {
                    params["timeType"] = "0"
                }
                "1" -> {
                    params["timeType"] = "2"
                }
                "2" -> {
                    params["timeType"] = "1"
                }
                "3" -> {
                    params["timeType"] = "4"
                }
                "4" -> {
                    params["timeType"] = "3"
                }
            }
        }
        request(apiRepository.getBusOrderStatisticsList(mvpView!!.addCommonParams(params)), showLoading)
    }

    /**
     * Sends only the base and common parameters, with request's default loading behaviour.
     */
    override fun getPayInfo() {
        request(apiRepository.getPayInfo(mvpView!!.addCommonParams(getParams())))
    }

    /**
     * As in getPayInfo, nothing is added beyond getParams and the common fields.
     */
    override fun checkNeedUpdateRealAuthStatus() {
        val params = getParams()
        request(apiRepository.checkNeedUpdateRealAuthStatus(mvpView!!.addCommonParams(params)))
    }
}
