/*
 * Pairs the order detail view and presenter roles, adding nothing to the base MVP interfaces.
 */
package com.zaldadex.jiafutong.view.business.activity.oderDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface OrderDetailContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
