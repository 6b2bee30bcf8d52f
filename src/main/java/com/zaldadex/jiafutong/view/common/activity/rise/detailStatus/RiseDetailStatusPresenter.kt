/*
 * Fetches one page of orders at a time for the attached view. Each request sends the view's bus
 * code, tab position and search type, with a fixed page size of 10. pageIndex is the only state
 * kept between calls. loadData resets it to 1 unless the view's loadType is 3, and handleSuccess
 * advances it when more pages remain, so the next load-more asks for the following page.
 */
package com.zaldadex.jiafutong.view.common.activity.rise.detailStatus

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse

class RiseDetailStatusPresenter : BasePresenter<RiseDetailStatusContract.View>(), RiseDetailStatusContract.Presenter {

    private var pageSize = 10
    private var pageIndex = 1

    override fun loadData(isShowLoading: Boolean) {
        if (mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        var searchType: String? = "0"
        val params = this.getParams()
        params["busCode"] = mvpView?.getBusCode()
        params["queryType"] = "0"
        params["startType"] = mvpView?.getStartType()
        // A null or unlisted search type leaves timeType at "0". Otherwise 1 and 2 are swapped, as
        // are 3 and 4, before sending.
        mvpView?.getSearchType().let {
            when (it) {
                "0" -> {
                    searchType = "0"
                }
                "1" -> {
                    searchType = "2"
                }
                "2" -> {
                    searchType = "1"
                }
                "3" -> {
                    searchType = "4"

                }
                "4" -> {
                    searchType = "3"
                }
            }
        }
        params["timeType"] = searchType
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        request(apiRepository.getPageBusOrderList(mvpView?.addCommonParams(params)!!), isShowLoading)
    }
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is  PageBusOrderListResponse) {
            when (val data = response.data) {
                null -> {

                }
                else -> {
                    // Only code "0000" shows data. Any other code passes the response message to
                    // showOrderListError, and null data does nothing.
                    when (data.code) {
                        "0000" -> {
                            val totalPage = (response.data as PageBusOrderListResponse.PageBusOrderListInfo?)?.totalPage
                                    ?: 1
                            // Example with totalPage 3: page 1 sets pageIndex to 2 and reports
                            // more pages; page 2 sets it to 3; page 3 matches and reports the last
                            // page. totalPage 1 with pageIndex 1 hits the equality branch first,
                            // so the totalPage == 1 branch runs only when pageIndex is past 1. A
                            // totalPage of 0 on page 1 ends in showEmpty.
                            when {
                                totalPage > pageIndex -> {
                                    pageIndex++
                                    mvpView?.showOrderList(data, false)
                                }
                                totalPage == pageIndex -> {
                                    mvpView?.showOrderList(data, true)
                                }
                                totalPage == 1 -> {
                                    mvpView?.showEmpty()
                                }
                                else -> {
                                    mvpView?.showEmpty()
                                }
                            }
                        }
                        else                  -> mvpView?.showOrderListError(data.msg)
                    }
                }
            }
        }
    }
}
