/*
 * Sends the card list query and the card order update through the shared request helper, then
 * sends each response to the view by its type. Both requests start from getParams, with the view's
 * common params added. The update also carries the view's sort string under "cardList". In
 * handleSuccess, code "0000" means success, and any other code passes the message to the matching
 * error callback.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse

class CardBagSortPresenter : BasePresenter<CardBagSortContract.View>(), CardBagSortContract.Presenter {

    override fun loadCardList() {
        val paramsMap = getParams()
        // The !! needs an attached view; if mvpView is null it throws NullPointerException before
        // any request is sent.
        request(apiRepository.getOnlineOfficeBankcard(mvpView?.addCommonParams(paramsMap)!!))
    }

    override fun submitCardSort() {
        val paramsMap = getParams()
        paramsMap.put("cardList", mvpView?.getSortParams())
        request(apiRepository.updateCardSort(mvpView?.addCommonParams(paramsMap)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QueryOnlineOfficeBankcardResponse) {
            val responseData = response.data
            // A response with null data triggers neither callback.
            responseData?.let {
                if (it.code == "0000") {
                    mvpView?.onQueryCardSuccess(responseData)
                } else {
                    mvpView?.onQueryCardError(it.msg)
                }
            }
        } else if (response is AddOnlineOfficeBankcardResponse) {
            val responseData = response.data
            responseData?.let {
                if (it.code == "0000") {
                    mvpView?.onAddCardSuccess(responseData)
                } else {
                    mvpView?.onAddCardError(it.msg)
                }
            }
        }
    }

}
