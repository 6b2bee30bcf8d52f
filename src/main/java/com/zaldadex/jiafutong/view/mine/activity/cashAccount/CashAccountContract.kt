/*
 * Declares the MVP pairing for the cash account screen: Presenter exposes load and update
 * requests, and View receives the results as response info objects or message strings.
 * CashAccountActivity implements View and creates a CashAccountPresenter for it.
 */
package com.zaldadex.jiafutong.view.mine.activity.cashAccount

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

interface CashAccountContract {

    /**
     * In CashAccountActivity, showDrawTypes triggers a further loadBindCards call, so the
     * bind-card result refines the draw-type defaults.
     */
    public interface View: MvpView {

        fun showDrawTypes(paymentTypeInfo:OfficeDrawTypeListResponse.OfficeDrawTypeListInfo)

        fun showBindCards(officeSprataBindCardInfo:OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showAccountInfo(officeAccountInfo:OfficeAccountInfoResponse.OfficeAccountInfo)

        fun openChangePhoneWeb(officeSprataUpdatePhoneInfo:UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        fun showUpdatePhoneResult(officeSprataUpdatePhoneInfo:UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        /**
         * The activity resets both account pairs to their unbound buttons before toasting
         * info.msg.
         */
        fun showBindCardError(officeSprataBindCardInfo: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showErrorMsg(msg:String?)

        fun showTipMsg(msg: String?)
    }

    /**
     * loadBindCards is called on start, on refresh events and after the draw types arrive.
     */
    public interface Presenter: MvpPresenter<View> {

        fun loadDrawTypes()

        fun loadBindCards()

        fun loadAccountInfo()

        fun updatePhone()

    }

}
