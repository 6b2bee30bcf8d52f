/*
 * Defines the contract between the rights screen and its presenter. The presenter pulls the member
 * code and order code from the view through its two getters when building requests. It then
 * reports each of five results back through a matching pair of success and error callbacks.
 */
package com.zaldadex.jiafutong.view.member.fragment.rights

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse.MemberProfCfgInfo
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse.MemberInfo
import com.zaldadex.jiafutong.model.data.order.AliPayResponse.AliPayInfo
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse.QueryPayOrderInfo

interface RightsContract {
    interface View : MvpView {
        fun showMemberInfo(it: MemberInfo)
        fun showMemberError(msg:String?)
        fun showMemberProfCfg(it: MemberProfCfgInfo)
        fun showMemberProfCfgError(msg:String?)
        fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailInfo)
        fun showBuyMemberOrderError(msg:String?)
        fun showQueryPayOrderResult(it: QueryPayOrderInfo)
        fun showQueryPayOrderError(msg:String?)
        fun showAliPayInfo(it: AliPayInfo)
        fun showAliPayError(msg:String?)
        /**
         * Read by the presenter when it builds the order query and order detail requests; a null
         * result is still put into the request parameters.
         */
        fun getOrderCode(): String?
        fun getMbrCode(): String?

    }

    interface Presenter : MvpPresenter<View> {
        fun loadMemberInfo(showLoading: Boolean)
        fun loadMemberProfCfg()
        fun loadBuyMemberOrder(showLoading: Boolean)
        fun queryPayOrder(showLoading: Boolean)
        fun loadOrderDetail()

    }
}
