/*
 * Defines the contract between the member-upgrade screen and its presenter: the presenter loads
 * office and member info, and the view receives each result or a message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hysj

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface HysjContract {

    interface View : MvpView {
        fun showMemberInfo(memberInfo: MemberInfoResponse.MemberInfo)
        /**
         * HysjActivity stores this result and then requests member info.
         */
        fun showOfficeInfo(officeInfo: OfficeInfoResponse.OfficeInfo)
        fun showErrorMessage(errorMsg: String)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMemberInfo()
        fun loadOfficeInfo()
    }
}
