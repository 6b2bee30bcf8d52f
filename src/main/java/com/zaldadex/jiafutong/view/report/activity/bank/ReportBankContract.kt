/*
 * Declares both sides of the bank-selection screen. The view renders results or errors, supplies
 * the search text and city code, and does the filtering itself.
 */
package com.zaldadex.jiafutong.view.report.activity.bank

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse

interface ReportBankContract {

    interface View : MvpView {

        fun showBankList(it: QueryBankResponse.QueryBankInfo)

        fun filterBanks()

        fun getSearchText(): String?

        fun getCityCode(): String?

        fun showBankError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadBankList()

        fun filterBanks()
    }
}
