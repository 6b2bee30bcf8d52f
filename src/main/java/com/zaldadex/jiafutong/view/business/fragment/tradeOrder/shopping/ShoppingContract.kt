/*
 * Declares the empty view and presenter contract that pairs the shopping order screen with its
 * presenter.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.shopping

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ShoppingContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }

}
