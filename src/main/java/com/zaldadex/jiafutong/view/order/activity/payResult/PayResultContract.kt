/*
 * Declares empty view and presenter contracts for the payment result screen, tied together through
 * MvpPresenter<View>.
 */
package com.zaldadex.jiafutong.view.order.activity.payResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface PayResultContract {

    interface View : MvpView {
    }

    interface Presenter : MvpPresenter<View> {
    }
}
