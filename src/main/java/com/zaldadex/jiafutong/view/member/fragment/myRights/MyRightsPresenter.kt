/*
 * Implements the member-rights presenter. Each load method fills a parameter map with values read
 * from the attached view, adds the view's common parameters and hands the repository call to
 * request. Results come back through handleSuccess, which matches the response type and passes its
 * data to the view's show callback when code is "0000", and otherwise to its error callback with
 * the message. A view must be attached whenever a load or query call runs, because the !! on
 * addCommonParams throws when mvpView is null.
 */
package com.zaldadex.jiafutong.view.member.fragment.myRights

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.member.BusRgtLevelsByBusUidResponse
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse

class MyRightsPresenter :
    BasePresenter<MyRightsContract.View>(), MyRightsContract.Presenter {
    override fun loadRgtDetails() {
        val params = getParams()
        params["rgtUid"] = mvpView?.getRgtUid()
        params["rgtVersion"] = mvpView?.getRgtVersion()
        // This always requests with the loading flag set, unlike loadMemberInfo, which lets the
        // caller choose.
        request(apiRepository.getRgtLevelDetail(mvpView?.addCommonParams(params)!!), true)
    }

    override fun loadMemberInfo(showLoading: Boolean) {
        val params = getParams()
        params["mbrCode"] = mvpView?.getMbrCode()
        request(apiRepository.buyMember(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun loadMemberProfCfg() {
        val params = getParams()
        params["mbrCode"] = mvpView?.getMbrCode()
        // Calls request without a loading flag, unlike loadMemberInfo.
        request(apiRepository.getMemberProfCfg(mvpView?.addCommonParams(params)!!))
    }

    override fun loadBuyMemberOrderDetail(showLoading: Boolean) {
        val params = getParams()
        params["mbrCode"] = mvpView?.getMbrCode()
        // Answered through showBuyMemberOrderDetail.
        request(apiRepository.getBuyMemberOrderDetail(mvpView?.addCommonParams(params)!!),showLoading)
    }

    override fun loadOrderList(showLoading: Boolean) {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        // Queries a fixed first page of up to ten orders of type "2" for the view's order code.
        params["orderType"] = "2"
        params["pageSize"] = "10"
        params["pageIndex"] = "1"
        request(apiRepository.getPayOrder(mvpView?.addCommonParams(params)!!),showLoading)
    }


    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showMemberInfo(it)
                } else {
                    mvpView?.showMemberError(it.msg)
                }
            }
            is MemberProfCfgResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showMemberProfCfg(it)
                } else {
                    mvpView?.showMemberProfCfgError(it.msg)
                }
            }
            is QueryPayOrderResponse -> response.data?.let {
                // Payment needs both checks: code "0000" with any other payResult still goes to
                // showQueryPayOrderError.
                if (it.code == "0000" && it.payResult == "0000") {
                    mvpView?.showQueryPayOrderInfo(it)
                } else {
                    mvpView?.showQueryPayOrderError(it.msg)
                }
            }

            is AliPayResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showAliPayInfo(it)
                } else {
                    mvpView?.showAliPayError(it.msg)
                }
            }
            is BuyMemberOrderDetailResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showBuyMemberOrderDetail(it)
                } else {
                    mvpView?.showBuyMemberOrderError(it.msg)
                }
            }
            is BusRgtLevelsByBusUidResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showBusRgtLevels(it)
                } else {
                    mvpView?.showBusRgtLevelsError(it.msg)
                }
            }
            is RgtLevelDetailResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showRgtLevelDetail(it)
                } else {
                    mvpView?.showRgtLevelDetailError(it.msg)
                }
            }
        }
    }

    override fun queryPayOrder() {
        val params = getParams()
        params["orderCode"] = mvpView?.getOrderCode()
        // The orderCode from the view is the only added parameter, and the reply reaches the view
        // only if handleSuccess matches its response type.
        request(apiRepository.payShop(mvpView?.addCommonParams(params)!!))
    }

    override fun loadBusRgtLevels() {
        val params = getParams()
        params["busUid"] = mvpView?.getBusUid()
        // Like queryPayOrder, this calls request without a loading flag.
        request(apiRepository.getBusRgtLevelsByBusUid(mvpView?.addCommonParams(params)!!))
    }

}
