/*
 * Defines the merchant-opening screen's contract. The presenter loads real-name auth status,
 * merchant status and company account real-name info, and each result maps to a view callback.
 * Successes go to showAuthStatus, showMerchantStatus and showRealNameInfo. Failures go to
 * showMessage and showRealNameFailed, which get only a message, and to showMerchantStatusFailed,
 * which gets the whole status item.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

interface SalesmanMerchantAccessContract {
    interface View : MvpView {
        fun showAuthStatus(item: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo)
        fun showMerchantStatus(item: MerchantStatusResponse.MerchantStatusInfo)
        //        实名信息
        fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showRealNameFailed(msg: String?)
        fun showMessage(msg: String?)
        fun showMerchantStatusFailed(item: MerchantStatusResponse.MerchantStatusInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAuthStatus()
        fun loadAccountStatus()
        //实名信息
        fun loadRealNameInfo()
    }
}
