/*
 * Defines the contract between the mine screen's view and presenter. The presenter loads account
 * existence, user info and official-account data. It returns each result through the matching show
 * callback, and errors go through showFailure or showMessage.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse

/**
 * 我的界面契约
 */
interface MineContract {
    interface View : MvpView {

        fun showAccountIsHave(info: AccountIsHaveResponse.AccountIsHaveInfo)

        fun showUserInfo(info: UserResponse.UserInfo)

        fun showOfficeAccount(info: OfficeAccountResponse.OfficeAccountInfo)

        /**
         * Takes the same info type as showOfficeAccount but is a separate callback, so each can
         * drive a different part of the view.
         */
        fun showOfficeAccountStatus(info: OfficeAccountResponse.OfficeAccountInfo)

        fun showFailure(msg: String?)

        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadOfficeAccount(isManual: Boolean)

        fun loadUserInfo()

        fun loadAccountIsHave()
    }
}
