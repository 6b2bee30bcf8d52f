/*
 * Sends the POS special area's requests and routes each typed response back to the matching view
 * callback. Load methods build a parameter map from getParams, add values supplied by the view,
 * pass the map through addCommonParams and hand it to request. handleSuccess then tells the
 * responses apart by their type. For every type, a null data body produces no callback; code
 * "0000" calls the success method with the data, and any other code calls the error method with
 * the msg from data.
 */
package com.zaldadex.jiafutong.view.pos.activity.special

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.statistical.DealStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.MerStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.ProductStatisticsResponse

class PosSpecialAreaPresenter : BasePresenter<PosSpecialAreaContract.View>(), PosSpecialAreaContract.Presenter {
    override fun loadMerchantStatus(loading: Boolean) {
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!), loading)
    }

    override fun loadSonMenu(loading: Boolean) {
        val params = getParams()
        params["parentUid"] = mvpView?.getParentUid()
        request(apiRepository.getSonMenuList(mvpView?.addCommonParams(params)!!), loading)
    }

    /**
     * Unlike the other loads, this calls request without a loading flag.
     */
    override fun loadCompanyAccount() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Response types are checked in turn, and a response that matches none of them is ignored
     * here.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is BannerMouldResponse) {
            if (response.data != null) {
                // The banner branch reads the code on the response itself, while every other
                // branch reads the code inside data.
                when (response.code) {
                    "0000" -> mvpView?.showBanner(response.data)
                    else -> mvpView?.showBannerError(response.data?.msg)
                }
            }

        } else if (response is MerchantStatusResponse) {
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> mvpView?.showMerchantStatus(response.data)
                    else -> mvpView?.showMerchantStatusError(response.data.msg)
                }
            }

        } else if (response is CompanyAccountRealNameResponse) {
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> mvpView?.showCompanyAccount(response.data)
                    else -> mvpView?.showCompanyAccountError(response.data.msg)

                }
            }
        } else if (response is SonMenuListResponse) {
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> {
                        response.data?.totalPage
                        mvpView?.showSonMenu(response.data, true)
                    }
                    else -> mvpView?.showSonMenuError(response.data.msg)
                }
            }
        } else if (response is ProductStatisticsResponse) {
            // Product statistics come only from loadDealStatistics with account type "1". Merchant
            // statistics, below, come either from loadDealStatistics with "2" or from
            // loadMerStatistics.
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> mvpView?.showProductStatistics(response.data)
                    else -> mvpView?.showProductStatisticsError(response.data.msg)
                }
            }
        } else if (response is DealStatisticsResponse) {
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> mvpView?.showDealStatistics(response.data)
                    else -> mvpView?.showDealStatisticsError(response.data.msg)
                }
            }
        } else if (response is MerStatisticsResponse) {
            if (response.data != null) {
                when (response.data.code) {
                    "0000" -> mvpView?.showMerStatistics(response.data)
                    else -> mvpView?.showMerStatisticsError(response.data.msg)
                }
            }
        }
    }


    override fun loadBanner(loading: Boolean) {
        val params = getParams()
        params["confFlag"] = "3"
        request(apiRepository.getBannerMould(mvpView?.addCommonParams(params)!!), loading)
    }

    /**
     * Picks one of three statistics endpoints from getAccountType, each sent with busCode 8006:
     * "0" requests deal statistics, "1" product statistics and "2" merchant statistics. The values
     * are exclusive, so at most one request goes out per call, and any other account type,
     * including null, sends nothing.
     */
    override fun loadDealStatistics(loading: Boolean) {
            val params = getParams()
            params["busCode"] = "8006"
            // maps the selected tab to the server's time type
            when (mvpView?.getTimeType()) {
                "0" -> params["timeType"] = "0"
                "1" -> params["timeType"] = "2"
                "2" -> params["timeType"] = "1"
                "3" -> params["timeType"] = "4"
                "4" -> params["timeType"] = "3"
            }
            // By this point tab "1" has become timeType "2" and tab "3" has become timeType "4"; a
            // tab outside "0" to "4" leaves timeType out of the request.
            if (mvpView?.getAccountType() == "0") {
                request(apiRepository.getDealStatistics(mvpView?.addCommonParams(params)!!), loading)
            }
            if (mvpView?.getAccountType() == "1") {
                request(apiRepository.getProductStatistics(mvpView?.addCommonParams(params)!!), loading)
            }
            if (mvpView?.getAccountType() == "2") {
                request(apiRepository.getMerStatistics(mvpView?.addCommonParams(params)!!), loading)
            }

    }

    /**
     * Always requests merchant statistics, whatever getAccountType returns, and sends no timeType.
     */
    override fun loadMerStatistics(loading: Boolean) {
        val params = getParams()
        params["busCode"] = "8006"
        request(apiRepository.getMerStatistics(mvpView?.addCommonParams(params)!!), loading)
    }
}
