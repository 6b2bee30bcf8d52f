/*
 * Defines the MVP contract for the quick-collect screen. The presenter makes three requests: the
 * bound card list, the online payment, and the result payment with a face token. Each request
 * reports back to the view as a paired success or fail callback.
 */
package com.zaldadex.jiafutong.view.quick.fragment.collect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.quick.OnlinePayResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse
import com.zaldadex.jiafutong.model.data.quick.ResultPayResponse

interface QuickCollectContract {

    interface View : MvpView {
        fun onResultPaySuccess(result: ResultPayResponse.ResultPayInfo)

        fun onResultPayFail(result: ResultPayResponse.ResultPayInfo)

        fun onOnlineBindCardListFail(result: OnlinebindCardListResponse.OnlinebindCardListInfo)

        fun onOnlineBindCardListSuccess(result: OnlinebindCardListResponse.OnlinebindCardListInfo)

        fun onLinePayFail(result: OnlinePayResponse.OnlinePayInfo)

        fun onLinePaySuccess(result: OnlinePayResponse.OnlinePayInfo)

        /**
         * These getters let the presenter pull the chosen account and the typed amount, because
         * onlinePay takes no arguments.
         */
        fun getSelectedAccountNo(): String?

        fun getTradeAmount(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun getOnlineBindCardList ()

        fun onlinePay ()

        /**
         * Both values may be null. They come from the face-recognition step.
         */
        fun resultPay(
                orderCode: String?,
                faceToken: String?
        )
    }
}
