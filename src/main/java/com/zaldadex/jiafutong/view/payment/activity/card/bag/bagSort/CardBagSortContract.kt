/*
 * Sets the contract between the card sort screen and its presenter. The presenter loads and
 * submits cards. The view receives query and submit outcomes, either as result objects or as error
 * messages, and supplies the sort string when asked.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse

interface CardBagSortContract {
    interface View : MvpView {
        fun onQueryCardSuccess(info: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onQueryCardError(msg: String)
        fun onAddCardSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onAddCardError(msg: String)
        /**
         * The presenter pulls this during submitCardSort; it returns "id:index" pairs joined by
         * commas.
         */
        fun getSortParams(): String
    }

    interface Presenter : MvpPresenter<View> {
        fun loadCardList()
        fun submitCardSort()
    }
}
