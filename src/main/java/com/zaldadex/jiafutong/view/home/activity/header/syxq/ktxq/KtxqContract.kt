/*
 * Declares a view and presenter pair with no members beyond their base types.
 */
package com.zaldadex.jiafutong.view.home.activity.header.syxq.ktxq

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface KtxqContract {
    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
