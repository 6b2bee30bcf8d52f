/*
 * Declares view and presenter types for the verification screen, with no methods.
 */
package com.zaldadex.jiafutong.view.mine.activity.userverify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface UserVerifyContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
