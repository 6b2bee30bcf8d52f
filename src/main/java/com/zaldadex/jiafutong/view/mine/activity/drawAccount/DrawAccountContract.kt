/*
 * Defines the contract between the withdrawal account screen and its presenter. The presenter
 * loads bound cards and account info or requests a phone update, and it answers through paired
 * view callbacks, one for a loaded result and one for an error or message.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawAccount

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

interface DrawAccountContract {
    interface View : MvpView {
        fun onAccountInfoLoaded(it: OfficeAccountResponse.OfficeAccountInfo)
        fun showAccountError(it: OfficeAccountResponse.OfficeAccountInfo)

        fun onBindCardLoaded(it:OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)
        fun showBindCardError(it:OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showUpdatePhoneMsg(it:UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)
        fun navigateToChangePhone(it:UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadBindCards()
        fun updatePhone()
        /**
         * The screen passes false here when it refreshes account info after a card load.
         */
        fun loadAccountInfo(loading: Boolean)
    }
}
