/*
 * Pages through merchant trade records for the view's office code and develop type. loadData sets
 * the page counter and sends the request, and handleSuccess advances that shared counter while
 * pages remain.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shjy

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse

class ShjyPresenter : BasePresenter<ShjyContract.View>() , ShjyContract.Presenter{
    private var pageIndex : Int = 1
    private var pageSize : Int = 10

    override fun loadData(showDialog : Boolean) {
        // 页面模式不为 3 时从第一页开始
        pageIndex = if (mvpView == null){
            1
        }else if(mvpView?.getPageMode()!! != 3 ){
            1
        }else{
            pageIndex
        }
        var params = getParams()
        params["officeCode"] = mvpView?.getSunOfficeCode()
        params["developType"] = mvpView?.getDevelopType()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(apiRepository.getMerchantTrade(mvpView?.addCommonParams(params)!!), showDialog)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MerchantTradeResponse){
            response.data?.let {
                if (it.code == "0000"){
                    val totalPage = response.data?.totalPage ?: 1
                    // Example: totalPage 3 and pageIndex 1 give pageIndex 2 and a list shown as
                    // not last. Equal values mark the last page, and a smaller totalPage shows the
                    // empty view.
                    if(totalPage > pageIndex){
                        pageIndex ++
                        mvpView?.showTradeList(it,false)
                    }else if(totalPage == pageIndex){
                        mvpView?.showTradeList(it,true)
                    }else if (totalPage == 1){
                        mvpView?.showEmpty()
                    }else{
                        mvpView?.showEmpty()
                    }
                }else{
                    mvpView?.showTradeListError(it.msg)
                }
            }
        }
    }
}
