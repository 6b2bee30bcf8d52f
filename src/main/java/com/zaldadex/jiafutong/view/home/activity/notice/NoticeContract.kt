/*
 * Declares empty view and presenter roles for the notice screen, adding nothing to the base MVP
 * contract.
 */
package com.zaldadex.jiafutong.view.home.activity.notice

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface NoticeContract {

    interface View: MvpView {

    }

    interface Presenter: MvpPresenter<View> {

    }

}
