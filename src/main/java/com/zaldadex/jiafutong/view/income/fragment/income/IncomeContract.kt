/*
 * Defines what the income screen and its presenter exchange. The presenter issues load calls, and
 * once each response arrives it calls one success or error method on the View, chosen by response
 * type. The View also supplies the month type that the account-change-count request sends.
 */
package com.zaldadex.jiafutong.view.income.fragment.income

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.mine.AccountChangeCountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

interface IncomeContract {
    interface View : MvpView {
        fun showRevenueRecord(info: RevenueRecordResponse.RevenueRecordInfo)

        fun showRevenueRecordError(msg: String?)

        fun showOfficeAccount(info: OfficeAccountResponse.OfficeAccountInfo)

        /**
         * Gets the whole info object, not just its msg, when the office-account reply does not
         * carry the success code.
         */
        fun showOfficeAccountError(info: OfficeAccountResponse.OfficeAccountInfo)

        fun showBindCard(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo)

        fun showUpdatePhone(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        fun showAccountChangeCount(info: AccountChangeCountResponse.AccountChangeCountInfo)

        fun showUpdatePhoneError(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo)

        fun showBannerMould(info: BannerMouldResponse.BannerMouldInfo)

        fun showAccountChangeCountError(msg: String?)

        fun showBannerMouldError(msg: String?)

        /**
         * Read by the presenter as the type parameter of the account-change-count request; a null
         * return is put into the parameters as it is.
         */
        fun getMonthType(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadRevenueRecord(isShowLoading: Boolean)

        fun loadRevenueSummary(isShowLoading: Boolean)

        fun loadOfficeAccount()

        fun loadBannerMould()

        fun loadOfficeAccountByType()

        fun loadConfig(isShowLoading: Boolean)
    }
}
