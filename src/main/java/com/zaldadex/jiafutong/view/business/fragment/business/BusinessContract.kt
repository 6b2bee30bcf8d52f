/*
 * Pairs an MVP view and presenter for the fixed business screen; both add nothing beyond the base
 * MvpView and MvpPresenter contracts.
 */
package com.zaldadex.jiafutong.view.business.fragment.business

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface BusinessContract {

    interface View : MvpView {
    }

    interface Presenter : MvpPresenter<View> {
    }
}
