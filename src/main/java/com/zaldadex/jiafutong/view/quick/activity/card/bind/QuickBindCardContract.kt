/*
 * Defines the two sides of the bind-card screen. The presenter reads the phone, card and code
 * through the View getters and reports send-code and bind outcomes through the View callbacks,
 * while the View triggers sendCode and bindCard from its buttons.
 */
package com.zaldadex.jiafutong.view.quick.activity.card.bind

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardResponse

interface QuickBindCardContract {

    interface View : MvpView {
        fun onSendCodeSuccess(it: VerifyCodeInfo)

        fun onOnlineBindSuccess(it: OnlineBindCardResponse.OnlineBindCardInfo)

        fun onOnlineBindFail(it: OnlineBindCardResponse.OnlineBindCardInfo)

        fun getPhone(): String?

        fun getCardNo(): String?

        fun enableSendButton()

        fun onSendCodeFail(it: VerifyCodeInfo)

        fun getVerifyCode(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun sendCode()

        fun bindCard()
    }


}
