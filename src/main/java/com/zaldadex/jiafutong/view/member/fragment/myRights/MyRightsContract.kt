/*
 * Declares the contract between a member-rights screen and its presenter. The presenter's load and
 * query calls read their request inputs back from the view through its getter methods. Each result
 * reaches the view either as a show callback with the parsed info or as an error callback with a
 * message.
 */
package com.zaldadex.jiafutong.view.member.fragment.myRights

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.member.BusRgtLevelsByBusUidResponse
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

interface MyRightsContract {

    interface Presenter : MvpPresenter<View> {
        fun loadMemberInfo(showLoading:Boolean)
        fun loadMemberProfCfg()
        fun loadBuyMemberOrderDetail(showLoading:Boolean)
        fun loadOrderList(showLoading:Boolean)
        fun queryPayOrder()
        /**
         * 加载等级返佣规则
         */
        fun loadRgtDetails()
        /**
         * 加载会员等级
         */
        fun loadBusRgtLevels()
    }

    interface View : MvpView {
        /**
         * Read by loadOrderList and queryPayOrder as the orderCode request value; it may be null.
         */
        fun getOrderCode(): String?
        fun getMbrCode(): String?
        fun showMemberInfo(info: MemberResponse.MemberInfo)
        fun showMemberProfCfg(info: MemberProfCfgResponse.MemberProfCfgInfo)
        fun showBuyMemberOrderDetail(info: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo)
        fun showAliPayInfo(info: AliPayResponse.AliPayInfo)
        fun showQueryPayOrderInfo(info: QueryPayOrderResponse.QueryPayOrderInfo)
        fun showRgtLevelDetailError(message: String?)
        fun showQueryPayOrderError(message: String?)
        fun showBuyMemberOrderError(message: String?)
        /**
         * Read by loadBusRgtLevels, whose level list comes back through showBusRgtLevels or
         * showBusRgtLevelsError.
         */
        fun getBusUid(): String?
        fun showMemberError(msg: String?)
        fun showBusRgtLevelsError(msg: String?)
        fun showAliPayError(msg: String?)
        //会员等级
        fun showBusRgtLevels(info: BusRgtLevelsByBusUidResponse.BusRgtLevelByBusUidInfo)
        /**
         * Together with getRgtVersion, this supplies the inputs of loadRgtDetails, which is
         * answered by showRgtLevelDetail or showRgtLevelDetailError.
         */
        fun getRgtUid(): String?
        fun showMemberProfCfgError(msg: String?)
        fun showRgtLevelDetail(info: RgtLevelDetailResponse.RgtLevelDetailInfo)
        fun getRgtVersion(): String?
    }
}
