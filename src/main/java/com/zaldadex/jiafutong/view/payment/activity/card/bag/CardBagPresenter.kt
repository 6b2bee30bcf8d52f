/*
 * Sends the card-list, card-delete and bind-status requests and routes each reply to the view by
 * its response class. Every request starts from getParams, adds the view's common params and hands
 * the call to request. Replies come back through handleSuccess, where a data code of "0000" counts
 * as success and any other code counts as an error.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.payment.card.DelOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse

class CardBagPresenter : BasePresenter<CardBagContract.View>(), CardBagContract.Presenter {

    override fun queryCards() {
            val params=getParams()
            // The !! requires an attached view. If mvpView is null, this throws before any request
            // is sent.
            request(apiRepository.getOnlineOfficeBankcard(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is QueryOnlineOfficeBankcardResponse ->{
                // A reply whose data is null triggers no view callback at all.
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onQuerySuccess(it)
                    } else {
                        mvpView?.onQueryError(it.msg)
                    }
                }
            }

            is DelOnlineOfficeBankcardResponse ->{
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onDeleteCardSuccess(it)
                    } else {
                        mvpView?.onDeleteCardError(it.msg)
                    }
                }
            }

            is OfficeSprataBindCardResponse ->{
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onBindCardSuccess(it)
                    } else {
                        // The whole info object is passed, and the view shows its msg.
                        mvpView?.onBindCardError(it)
                    }
                }
            }
        }
    }

    override fun deleteCard(cardNo: String?) {
        val params=getParams()
        params["cardNumber"] = cardNo
        request(apiRepository.deleteOnlineOfficeBankcard(mvpView?.addCommonParams(params)!!))
    }

    override fun queryBindCard() {
        val params=getParams()
        request(apiRepository.getOfficeSprataBindCard(mvpView?.addCommonParams(params)!!))

    }
}
