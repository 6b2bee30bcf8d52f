/*
 * Defines the two-way contract for the bank screen. The view supplies request inputs and does the
 * filtering, while the presenter loads or searches and reports back through showBankList or
 * showBankListError.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse

interface BankContract {
    interface View : MvpView {
        fun getOfficeCode(): String?
        fun filterBanks()
        fun getSearchText(): String?
        fun getCityCode(): String?
        fun getComeFromValue(): String?
        fun showBankListError(msg: String?)
        fun getUserToken(): String?
        fun showBankList(bankInfo: BankResponse.BankInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadBanks()
        fun search()
    }
}
