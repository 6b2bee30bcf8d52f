/*
 * Pairs the detail screen's view and presenter types without adding any methods.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hbxq

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface HbxqContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
