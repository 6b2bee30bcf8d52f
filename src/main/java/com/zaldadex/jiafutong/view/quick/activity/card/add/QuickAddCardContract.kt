/*
 * Defines how the add-card screen and its presenter talk: the presenter exposes the two user
 * actions, and the view supplies the three input values and receives result callbacks for code
 * sending and card binding.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.add

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse

interface QuickAddCardContract {

    interface Presenter : MvpPresenter<View> {
        fun sendCode()
        fun bindCard()
    }

    interface View : MvpView {
        fun getPhone(): String?
        fun getCardNo(): String?
        fun getVerifyCode(): String?
        fun onSendCodeFail(it: VerifyCodeInfo)
        fun onSendCodeSuccess(it: VerifyCodeInfo)
        fun onBindSuccess(it: OnlineBindCardResponse.OnlineBindCardInfo)
        /**
         * Lets the presenter re-enable the send button when input checks stop the request.
         */
        fun enableSendButton()
        fun onBindFail(it: OnlineBindCardResponse.OnlineBindCardInfo)
    }
}
