/*
 * Declares an empty view and presenter pair that adds nothing to the base MVP interfaces.
 */
package com.zaldadex.jiafutong.view.business.activity.seekActive

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SeekActiveContract {

    interface View : MvpView
    interface Presenter : MvpPresenter<View>

}
