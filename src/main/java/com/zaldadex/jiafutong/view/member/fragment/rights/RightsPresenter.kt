/*
 * Builds member and payment requests for the rights screen and routes their answers back to the
 * view. Each load method reads codes from the attached view, adds the common parameters through
 * the view, and hands the call to the inherited request helper. handleSuccess then picks the view
 * callback by the response's runtime type and by its code field.
 */
package com.zaldadex.jiafutong.view.member.fragment.rights

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

class RightsPresenter : BasePresenter<RightsContract.View>(), RightsContract.Presenter {

    override fun loadMemberInfo(showLoading: Boolean) {
        // The view must be attached: with a null view the safe call yields null, and the non-null
        // assertion throws before any request is made.
        request(apiRepository.buyMember(mvpView?.addCommonParams(getParams().apply {
            this.put("mbrCode", mvpView?.getMbrCode())
        })!!),showLoading)
    }
    override fun loadMemberProfCfg(){
        request(apiRepository.getMemberProfCfg(mvpView?.addCommonParams(getParams().apply {
            this.put("mbrCode", mvpView?.getMbrCode())
        })!!))
    }
    override fun loadBuyMemberOrder(showLoading: Boolean) {
        request(apiRepository.getBuyMemberOrderDetail(mvpView?.addCommonParams(getParams().apply {
            this.put("mbrCode", mvpView?.getMbrCode())
        })!!),showLoading)
    }

    override fun loadOrderDetail(){
        request(apiRepository.payShop(mvpView?.addCommonParams(getParams().apply {
            this.put("orderCode", mvpView?.getOrderCode())
        })!!))
    }

    override fun queryPayOrder(showLoading: Boolean) {
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(getParams().apply {
            this.put("orderCode", mvpView?.getOrderCode())
            // Fixed query values: the first page of ten records with order type "2", alongside the
            // order code taken from the view.
            this.put("orderType", "2")
            this.put("pageSize", "10")
            this.put("pageIndex", "1")
        })!!),showLoading)
    }

    /**
     * A response whose data is null reaches neither callback, so the view gets no result at all;
     * "0000" in the code field is the only value treated as success.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if(response is MemberResponse){
            response.data?.let {
                if("0000" == it.code){
                    mvpView?.showMemberInfo(it)
                }else{
                    mvpView?.showMemberError(it.msg)
                }
            }
        }else if(response is MemberProfCfgResponse){
            response.data?.let {
                if("0000" == it.code){
                    mvpView?.showMemberProfCfg(it)
                }else{
                    mvpView?.showMemberProfCfgError(it.msg)
                }
            }
        }else if(response is QueryPayOrderResponse){
            response.data?.let {
                // Success here needs both checks; for example, code "0000" with any other
                // payResult still goes to showQueryPayOrderError with the message.
                if("0000" == it.code && "0000" == it.payResult){ //判断订单是否支付成功
                    mvpView?.showQueryPayOrderResult(it)
                }else{
                    mvpView?.showQueryPayOrderError(it.msg)
                }
            }
        }else if(response is AliPayResponse){
            response.data?.let {
                if("0000" == it.code){
                    mvpView?.showAliPayInfo(it)
                }else{
                    mvpView?.showAliPayError(it.msg)
                }
            }
        }else if(response is BuyMemberOrderDetailResponse){
            response.data?.let {
                if("0000" == it.code){
                    mvpView?.showBuyMemberOrderDetail(it)
                }else{
                    mvpView?.showBuyMemberOrderError(it.msg)
                }
            }
        }
    }
}
