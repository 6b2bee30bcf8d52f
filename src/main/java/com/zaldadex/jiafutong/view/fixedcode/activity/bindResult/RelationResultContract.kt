/*
 * An empty contract in which neither the view nor the presenter declares any method.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface RelationResultContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
