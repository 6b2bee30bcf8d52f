/*
 * Method-less view and presenter contract for the account-change screen.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * purpose: 修改账户
 */
interface ModifyAccountContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
