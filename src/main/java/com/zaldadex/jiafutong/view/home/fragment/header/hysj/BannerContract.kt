/*
 * Defines the two-way contract between the banner screen and its presenter. The presenter exposes
 * requests for loading, payment and result checks. The view receives each response or error
 * through a matching show or start callback, and it supplies the order and member codes on
 * request.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hysj

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

interface BannerContract {
    interface Presenter : MvpPresenter<View> {
        fun loadMemberProfCfg()

        /**
         * Each of these methods takes a showLoading flag, so the caller chooses whether a loading
         * indicator goes with the request; the fragment passes false.
         */
        fun loadBuyMemberOrderDetail(showLoading: Boolean)

        fun requestAliPay(showLoading: Boolean)

        fun loadMemberInfo()

        fun checkPayResult(showLoading: Boolean)
    }

    interface View : MvpView {
        fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo)

        fun showQueryPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo)

        fun showDialogError(msg: String?)

        fun startAliPay(it: AliPayResponse.AliPayInfo)

        fun getOrderCode(): String?

        fun getMbrCode(): String?

        fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo)

        fun startMemberPay(it: MemberResponse.MemberInfo)

        fun showMemberProfCfgError(msg: String?)

        fun showMemberError(msg: String?)

        fun showAliPayError(msg: String?)

        fun showBuyMemberOrderError(msg: String?)
    }
}
