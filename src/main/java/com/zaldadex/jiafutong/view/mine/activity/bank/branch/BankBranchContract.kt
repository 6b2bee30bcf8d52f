/*
 * Defines the two sides of the branch screen. The view supplies the request inputs (codes, search
 * text, source mode, credentials) and receives results or errors, and the presenter loads the
 * list. Both sides declare filterBanks, and the presenter's version hands the call back to the
 * view.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank.branch

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse

interface BankBranchContract {
    interface View : MvpView {
        fun showBankList(it: BankResponse.BankInfo)
        fun getBankCode(): String?
        fun getCityCode(): String?
        fun getSearchText(): String?
        fun getComeFrom(): String?
        fun filterBanks()
        fun getOfficeCode(): String?
        fun getUserToken(): String?
        fun showBankError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadBanks()
        fun filterBanks()
    }
}
