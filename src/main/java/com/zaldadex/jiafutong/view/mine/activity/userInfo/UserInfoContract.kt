/*
 * Declares the profile screen's view and presenter pair. The presenter offers four loads: merchant
 * status, real-name info, member info and office info. The view has a show method for each reply,
 * plus error methods that carry either a message or, for merchant status, the whole status object.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

interface UserInfoContract {

    interface View : MvpView {
        fun showMemberInfo(data: MemberInfoResponse.MemberInfo)
        fun showMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo)
        /**
         * Receives the full status object rather than a string; the activity reads its msg for the
         * toast.
         */
        fun showMerchantStatusError(data: MerchantStatusResponse.MerchantStatusInfo)
        fun showMemberInfoError(msg: String?)
        fun showFailureMessage(msg: String)
        fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo)
        fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showRealNameError(errorMsg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMerchantStatus()
        fun loadRealNameInfo()
        fun loadMemberInfo()
        fun loadOfficeInfo()
    }

}
