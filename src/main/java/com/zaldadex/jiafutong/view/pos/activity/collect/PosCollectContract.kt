/*
 * Declares empty View and Presenter contracts for the POS collect screen, linked through
 * MvpPresenter<View>.
 */
package com.zaldadex.jiafutong.view.pos.activity.collect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface PosCollectContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }

}
