/*
 * Declares the merchant-access screen contract: the presenter loads merchant and limit status and
 * handles the chosen merchant type. The view receives each result through its callbacks and
 * supplies a business code through getBusCode.
 */
package com.zaldadex.jiafutong.view.merchantAccess

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse.QueryMerLimitStatusInfo
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse.MerchantStatusInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo

interface MerchantAccessContract {
    interface View : MvpView {
        fun onMerchantStatusLoaded(it: MerchantStatusInfo)
        fun showLoadError(msg: String?)
        fun showMerchantStatusError(it: MerchantStatusInfo)
        fun showSubmitError(msg: String?)
        fun showMessage(it: String?)
        /**
         * The argument is nullable; the activity treats null the same as any status other than
         * "1".
         */
        fun onMerLimitStatus(it: QueryMerLimitStatusInfo?)
        fun getBusCode(): String
        fun onRealAuthStatusChecked(it: CheckNeedUpdateRealAuthStatInfo)
        fun onCompanyAccountRealName(it: CompanyAccountRealNameItem)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMerchantStatus()
        fun loadMerLimitStatus()
        fun selectMerType(merType: String)
        fun checkRealAuthStatus()
    }
}
