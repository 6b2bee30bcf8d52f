/*
 * Declares the empty view and presenter contracts that pair the points screen with its presenter
 * over the base MVP types.
 */
package com.zaldadex.jiafutong.view.mine.activity.integral

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface IntegralContract {
    interface View:MvpView{

    }
    interface Presenter: MvpPresenter<View> {

    }
}
