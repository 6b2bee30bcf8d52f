/*
 * Defines the calls between the nickname screen and its presenter. The view supplies the typed
 * name and shows results, and the presenter submits the name.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo.changeUsername

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.UserResponse

interface ChangeUsernameContract {
    interface View : MvpView {
        val nickName: String
        fun showMessage(msg: String?)
        fun onUpdateSuccess(userInfo: UserResponse.UserInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun submitUsername()
    }
}
