/*
 * The relation-result contract declares no methods, so view and presenter share only the MvpView
 * and MvpPresenter base types.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SalesmanRelationResultContract {
    interface Presenter : MvpPresenter<View> {

    }

    interface View : MvpView {

    }
}
