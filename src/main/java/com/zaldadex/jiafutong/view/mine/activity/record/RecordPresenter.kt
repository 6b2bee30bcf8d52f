/*
 * Builds the revenue record request from the view's search type, then passes the reply's data to
 * the view on success or its message on failure.
 */
package com.zaldadex.jiafutong.view.mine.activity.record

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse

class RecordPresenter : BasePresenter<RecordContract.View>(), RecordContract.Presenter {
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is RevenueRecordResponse -> {
                response.data?.let {
                    if(it.code == "0000"){
                        mvpView?.showRecordInfo(it)
                    }else{
                        mvpView?.showRecordError(it.msg)
                    }
                }
            }
        }

    }

    override fun loadRecords(isShow: Boolean) {
        val params = getParams()
        val timeType = mvpView?.getSearchType()
        // The value stays "0" when the view gives null or a type outside "0" to "4".
        var searchType  = "0"

        // map the screen's search type to the API's timeType
        when(timeType){
            "0" -> searchType  = "0"
            "1" -> searchType  = "2"
            "2" -> searchType  = "1"
            "3" -> searchType  = "4"
            "4" -> searchType  = "3"
        }


        // The mapping swaps 1 with 2 and 3 with 4, so a screen type of "3" is sent as timeType
        // "4".
        params["timeType"] = searchType

        val observable = apiRepository.getRevenueRecord(mvpView?.addCommonParams(params)!!)
        request(observable, isShow)

    }


}
