/*
 * Declares empty view and presenter roles that only bind the MVP base types.
 */
package com.zaldadex.jiafutong.view.quick.activity.open

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface OpenQuickContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
