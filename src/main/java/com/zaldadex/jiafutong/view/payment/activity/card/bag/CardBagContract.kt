/*
 * Pairs the card bag screen with its presenter. The presenter issues three requests, and the view
 * receives a success and an error callback for each.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.payment.card.DelOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse

interface CardBagContract {
    interface View : MvpView {
        fun onQuerySuccess(it: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onQueryError(reason: String)
        fun onDeleteCardSuccess(it: DelOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onDeleteCardError(reason: String)
        fun onBindCardSuccess(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        /**
         * Unlike the other two error callbacks, this one gets the whole reply object instead of
         * only its message.
         */
        fun onBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun queryCards()
        /**
         * cardNo is sent as the cardNumber request parameter.
         */
        fun deleteCard(cardNo: String?)
        fun queryBindCard()
    }
}
