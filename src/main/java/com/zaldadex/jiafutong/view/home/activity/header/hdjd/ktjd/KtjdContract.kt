/*
 * Declares empty view and presenter roles linking KtjdActivity and KtjdPresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.ktjd

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface KtjdContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
