/*
 * Loads the salesman home data. Each loader starts from getParams, runs the parameters through the
 * view's addCommonParams, and hands the API call with its loading flag to the base request method.
 * Responses come back through handleSuccess, which dispatches on the response type. Only code
 * "0000" counts as success. Any other code goes to the matching error callback with its message.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.home

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.salesman.StatisticsForSalemanResponse

class SalesmanHomePresenter : BasePresenter<SalesmanHomeContract.View>(), SalesmanHomeContract.Presenter {
    override fun loadWechatAuth(loading: Boolean) {
        // The !! requires an attached view. With none, addCommonParams is not called, and the null
        // triggers a NullPointerException before any request is made.
        request(apiRepository.getWechatMerchantRealAuth(mvpView?.addCommonParams(getParams())!!), loading)
    }

    override fun loadStatistics(loading: Boolean) {
        request(apiRepository.getStatisticsForSaleman(mvpView?.addCommonParams(getParams())!!), loading)
    }


    /**
     * A response whose data is null is dropped without calling either callback. A response type
     * not listed here is also ignored.
     */
    override fun handleSuccess(data: BaseResponse<*>) {
        when (data) {
            is QueryWechatMerchantRealAuth -> {
                val info = data.data
                if (info != null) {
                    if (info.code == "0000") {
                        mvpView?.showWechatAuth(info)
                    } else {
                        mvpView?.showWechatAuthError(info.msg)
                    }
                }
            }

            is StatisticsForSalemanResponse -> {
                val info = data.data
                if (info != null) {
                    if (info.code == "0000") {
                        mvpView?.showStatistics(info)
                    } else {
                        mvpView?.showStatisticsError(info.msg)
                    }
                }
            }

            is BannerMouldResponse -> {
                val info = data.data
                if (info != null) {
                    // Unlike the other two branches, this success test reads code from the outer
                    // response, not from the inner info.
                    if (data.code == "0000") {
                        mvpView?.showBanner(info)
                    } else {
                        mvpView?.showBannerError(info.msg)
                    }
                }
            }
        }

    }

    override fun loadBanner(loading: Boolean) {
        val params = getParams()
        // Added before the common parameters are merged in by addCommonParams.
        params["confFlag"] = "6"
        request(apiRepository.getBannerMould(mvpView?.addCommonParams(params)!!), loading)
    }

}
