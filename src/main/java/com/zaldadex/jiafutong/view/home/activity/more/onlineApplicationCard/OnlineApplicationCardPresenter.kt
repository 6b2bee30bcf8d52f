/*
 * Builds request parameters for the banner, order statistics and shop list calls, and routes each
 * reply back to the view. Each request mixes values read from the view with common parameters that
 * the view adds. handleSuccess tells the three replies apart by response type and treats a data
 * code of "0000" as success. The page counter is the only state kept between calls. A shop-list
 * load resets it unless the view reports page mode 3, and a successful reply advances it while
 * more pages remain.
 */
package com.zaldadex.jiafutong.view.home.activity.more.onlineApplicationCard

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse

class OnlineApplicationCardPresenter : BasePresenter<OnlineApplicationCardContract.View>(), OnlineApplicationCardContract.Presenter {

    /**
     * 页码
     */
    private var pageIndex = 1

    /**
     * 页条数
     */
    private var pageSize = 20

    override fun loadBanner(showLoading: Boolean) {

        val paramsMap = getParams()
        // The view supplies the flag. With no view attached, the !! on the next line throws before
        // any request is sent.
        paramsMap["confFlag"] = mvpView?.getConfFlag()

        request(apiRepository.getBannerMould(mvpView?.addCommonParams(paramsMap)!!), showLoading)
    }

    override fun loadOrderStatistics(showLoading: Boolean) {

        val paramsMap = getParams()
        // The time type is fixed at "0" for every statistics request.
        paramsMap["timeType"] = "0"
        paramsMap["busCode"] = mvpView?.getBusCode()

        request(apiRepository.getBusOrderStatisticsList(mvpView?.addCommonParams(paramsMap)!!), showLoading)
    }

    override fun loadShopList(showLoading: Boolean, footBusinessUid: String?, isBest: String?) {

        //pageIndex等于1代表下拉刷新
        //pageIndex大于1代表上拉加载
        if (mvpView == null || mvpView!!.getPageMode() != 3) {
            pageIndex = 1
        }

        val paramsMap = getParams()
        paramsMap["parentUid"] = footBusinessUid
        paramsMap["pageIndex"] = pageIndex.toString()
        paramsMap["pageSize"] = pageSize.toString()
        paramsMap["isBest"] = isBest

        request(apiRepository.getPageBusShopList(mvpView?.addCommonParams(paramsMap)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Only the three response types below are handled. Any other response has no effect, and
        // so does a reply whose data is null.
        when (response) {

            is BannerMouldResponse -> {

                response.data?.also {

                    // This branch tests the code inside data, as the other two do.
                    if (it.code == "0000") {

                        mvpView?.showBanner(it)
                    } else {
                        mvpView?.showBannerError(it.msg)
                    }
                }
            }

            is BusOrderStatisticsListResponse -> {

                response.data?.also {

                    if (it.code == "0000") {

                        mvpView?.showOrderStatistics(it)
                    } else {
                        mvpView?.showOrderStatisticsError(it.msg)
                    }
                }
            }

            is PageBusShopListResponse -> {

                response.data?.also {

                    if (it.code == "0000") {
                        //总页数
                        val totalPage = if (response.data?.totalPage == null) 1 else response.data!!.totalPage
                        // Example with 3 pages: a reply to page 1 moves the counter to 2 and
                        // reports more to come. A reply to page 3 takes the equality branch and
                        // reports the last page without advancing.
                        if(totalPage > pageIndex){
                            pageIndex++

                            mvpView?.showShopList(it, false)
                        } else if(totalPage == pageIndex) {
                            mvpView?.showShopList(it, true)
                        } else if(totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    } else {
                        mvpView?.showShopListError(it.msg)
                    }
                }
            }
        }
    }
}
