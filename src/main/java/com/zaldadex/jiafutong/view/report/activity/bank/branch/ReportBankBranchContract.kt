/*
 * Defines the two sides of the branch screen: the view supplies the bank code, city code and
 * search text, and shows results or errors. The presenter loads branches and hands filtering back
 * to the view.
 */
package com.zaldadex.jiafutong.view.report.activity.bank.branch

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse

/**
 * 功能：开户支行Contract
 */
interface ReportBankBranchContract {

    interface View : MvpView {
        fun showBankSubs(it: QueryBankSubResponse.QueryBankSubInfo)

        fun filterBranches()

        fun getSearchText(): String?

        fun getCityCode(): String?

        fun getBankCode(): String?

        fun showBankSubsError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadBankSubs()

        fun filterBranches()
    }
}
