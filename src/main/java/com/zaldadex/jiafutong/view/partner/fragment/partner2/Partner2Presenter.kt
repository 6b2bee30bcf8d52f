/*
 * Builds office-detail and statistics requests and routes their replies to the view. One mode
 * field is set on each count request. It tells the response handler whether an office-detail reply
 * belongs to the first or the second count. The fragment requests the second count from the first
 * count's callbacks.
 */
package com.zaldadex.jiafutong.view.partner.fragment.partner2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.data.statistical.AllStatisticsResponse
import com.zaldadex.jiafutong.utils.SPUtils

class Partner2Presenter : BasePresenter<Partner2Contract.View>(), Partner2Contract.Presenter {

    /**
     * Holds the flag from the latest loadAllStatistics call, and handleSuccess reads it.
     */
    var mineMode = false
    override fun loadAllStatistics(myLeftTotalCount: Boolean) {
        mineMode = myLeftTotalCount
        val params = getParams()
        params["timeType"] = "0"
        params["pageIndex"] = "1"
        params["pageSize"] = "10"
        params["officeBusStatus"] = "0"
        // For example, LOGIN_TYPE "1" with true sends developType "2" and queryOfficeType "0", and
        // with false it sends "2" and "1". Other login types send developType "1" for true and "2"
        // for false, with no queryOfficeType.
        if(SPUtils.getString("LOGIN_TYPE")=="1"){//login type 0 直接伙伴 1 服务商
            if (myLeftTotalCount) {
                params["developType"] = "2"
                params["queryOfficeType"] = "0"
            } else if (!myLeftTotalCount) {
                params["developType"] = "2"
                params["queryOfficeType"] = "1"
            }
        }else{
            if (myLeftTotalCount) {
                params["developType"] = "1"
            } else if (!myLeftTotalCount) {
                params["developType"] = "2"
            }
        }

        // Needs an attached view, because the non-null assertion throws if mvpView is null. It
        // passes false where loadOfficeDetail passes isShowLoading.
        request(apiRepository.getDevelopOfficeDetail(mvpView?.addCommonParams(params)!!), false)
    }

    override fun loadOfficeDetail(isShowLoading: Boolean) {
        val params = getParams()
        params["timeType"] = "0"

        // Requests all statistics; isShowLoading is handed to subscribe unchanged.
        request(apiRepository.getAllStatistics(mvpView?.addCommonParams(params)!!), isShowLoading)

    }


    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is AllStatisticsResponse->{
                response.data?.run {
                    // Only code "0000" goes to the data callbacks; any other code sends the data's
                    // msg to an error callback, and a null data body is ignored.
                    when(this.code){
                        "0000" -> {
                            mvpView?.showAllStatistics(this)
                        }
                        else ->{
                            mvpView?.showStatisticsError(this.msg)
                        }

                    }
                }
            }
            is DevelopOfficeDetailResponse->{
                response.data?.run {
                    when(this.code){
                        "0000" -> {
                            if(mineMode){
                                mvpView?.showMinePartnerNum(this)
                            }else{
                                mvpView?.showTeamPartnerNum(this)
                            }

                        }
                        else ->{
                            if(mineMode){
                                mvpView?.showMineOfficeDetailError(this.msg)
                            }else{
                                mvpView?.showOfficeDetailError(this.msg)
                            }

                        }
                    }
                }
            }
        }
    }



}
