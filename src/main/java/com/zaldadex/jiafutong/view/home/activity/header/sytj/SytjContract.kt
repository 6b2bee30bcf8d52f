/*
 * Declares a view and presenter pair with no members beyond their base types.
 */
package com.zaldadex.jiafutong.view.home.activity.header.sytj

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SytjContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
