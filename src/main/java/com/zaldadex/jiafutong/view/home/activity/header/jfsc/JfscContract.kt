/*
 * Declares the empty View and Presenter interfaces that pair the Jfsc activity with its presenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.jfsc

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface JfscContract {

	interface Presenter : MvpPresenter<View>

	interface View : MvpView
}
