/*
 * Builds the order-list, change-address and cancel requests and routes their responses back to the
 * view. Paging state lives here: pageIndex is the next page to ask for. It is reset to 1 for any
 * mode but load-more and advanced after a page that is not the last. List responses are told apart
 * from action responses by their type, and a "0000" code marks success.
 */
package com.zaldadex.jiafutong.view.home.fragment.orderList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.CurrencyResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OrderListResponse

class OrderListPresenter : BasePresenter<OrderListContract.View>(),OrderListContract.Presenter {
    private var pageSize = 20
    private var pageIndex = 1

    override fun loadOrders(showLoading: Boolean) {
        // Reads the view's mode: only load-more (3) keeps the advanced index, so refreshes and
        // full reloads always start from page 1.
        if(mvpView?.getPageMode() != 3){
            pageIndex = 1
        }
        var params = getParams()
        // The view's orderStatus filters the list, and each request asks for 20 rows per page.
        params.put("orderStatus",mvpView?.getOrderStatus())
        params.put("pageSize",pageSize.toString())
        params.put("pageIndex",pageIndex.toString())
        request(apiRepository.getOrderList(mvpView?.addCommonParams(params)!!),showLoading)
    }


    //修改订单收货地址
    override fun changeOrderAddress(orderCode: String,addrId: String, showLoading: Boolean) {
        var params = getParams()
        params.put("orderCode",orderCode)
        params.put("addrId",addrId)
        request(apiRepository.updateOrderShipInfo(mvpView?.addCommonParams(params)!!),showLoading)
    }

    //取消订单
    override fun cancelOrder(orderCode: String, showLoading: Boolean) {
        var params = getParams()
        params.put("orderCode",orderCode)
        request(apiRepository.cancelMallOrder(mvpView?.addCommonParams(params)!!),showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        super.handleSuccess(response)
        if(response is OrderListResponse){
            var orderListInfo = response.data as OrderListResponse.OrderListInfo?
            orderListInfo?.run {
                if(code == "0000"){
                    // The total page count defaults to 1. With totalPage 3 and pageIndex
                    // 1, pageIndex becomes 2 and load-more stays on. At pageIndex 3 the page is
                    // the last and load-more turns off. With totalPage 0 the empty state is shown.
                    var totalPage = (response.data as OrderListResponse.OrderListInfo?)?.totalPage ?:1
                    if(totalPage > pageIndex){
                        pageIndex++
                        mvpView?.showOrderList(this.resultList,false)
                    }else if(totalPage == pageIndex){
                        mvpView?.showOrderList(this.resultList,true)
                    }else{
                        if(totalPage == 1){
                            mvpView?.showEmptyState()
                        }else{
                            mvpView?.showEmptyState()
                        }
                    }
                }else{
                    // Any code other than "0000" passes the server message to the view as a list
                    // error.
                    mvpView?.showListError(msg)
                }
            }
        }else if(response is CurrencyResponse){//取消订单 or 修改收货地址
            // Cancel and change-address both return this type, so the view decides which one
            // finished from its stored order codes.
            var currencyInfo = response.data
            currencyInfo?.run {
                if(code == "0000"){
                    // A null message becomes an empty string.
                    mvpView?.showOrderChangeSuccess(this.msg ?: "")
                }else{
                    mvpView?.showChangeError(this.msg ?: "")
                }
            }
        }else if(response is CurrencyResponse){
            var currencyInfo = response.data
            currencyInfo?.run {
                if(code == "0000"){
                    mvpView?.showSuccessAndReload(this.msg!!)
                }else{
                    mvpView?.showErrorToast(this.msg!!)
                }
            }
        }
    }
}
