/*
 * Declares an empty view and presenter pair for the message screen. It adds nothing to the base
 * MVP types.
 */
package com.zaldadex.jiafutong.view.home.activity.message

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface StationMessageContract {
    interface View: MvpView{}

    interface Presenter: MvpPresenter<StationMessageContract.View>{}
}
