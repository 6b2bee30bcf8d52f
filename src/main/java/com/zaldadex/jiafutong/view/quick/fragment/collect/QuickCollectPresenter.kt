/*
 * Issues the quick-collect requests for the bound card list, an online payment and a payment
 * result. Each reply is dispatched by response type to a success callback when its code is "0000"
 * and to a fail callback otherwise; replies whose data is null are dropped.
 */
package com.zaldadex.jiafutong.view.quick.fragment.collect

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinePayResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse
import com.zaldadex.jiafutong.model.data.quick.ResultPayResponse

class QuickCollectPresenter : BasePresenter<QuickCollectContract.View>(), QuickCollectContract.Presenter {

    override fun getOnlineBindCardList() {
        request(apiRepository.getOnlineBindCardList(mvpView?.addCommonParams(getParams())!!))
    }

    override fun onlinePay() {
        val params = getParams()
        // The account and amount are read from the view when the call is made, so the selection
        // must be set before onlinePay runs.
        params["accountNo"] = mvpView?.getSelectedAccountNo()
        params["amount"] = mvpView?.getTradeAmount()
        request(apiRepository.getOnlinePay(mvpView?.addCommonParams(params)!!))
    }

    override fun resultPay(orderCode: String?, faceToken: String?) {
        val params = getParams()
        // Both values are put into the parameters unchanged, null included.
        params["orderCode"] = orderCode
        params["faceToken"] = faceToken
        request(apiRepository.getResultPay(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OnlinebindCardListResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onOnlineBindCardListSuccess(it) else mvpView?.onOnlineBindCardListFail(it)
            }
            is OnlinePayResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onLinePaySuccess(it) else mvpView?.onLinePayFail(it)
            }
            is ResultPayResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onResultPaySuccess(it) else mvpView?.onResultPayFail(it)
            }
        }
    }
}
