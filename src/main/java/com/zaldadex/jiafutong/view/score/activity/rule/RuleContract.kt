/*
 * Empty view and presenter contracts linking the rules screen to RulePresenter.
 */
package com.zaldadex.jiafutong.view.score.activity.rule

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface RuleContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
