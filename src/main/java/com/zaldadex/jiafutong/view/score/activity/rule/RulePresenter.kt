/*
 * Presenter for the rules screen; all behaviour comes from BasePresenter.
 */
package com.zaldadex.jiafutong.view.score.activity.rule

import com.zaldadex.jiafutong.base.BasePresenter

class RulePresenter : BasePresenter<RuleContract.View>(), RuleContract.Presenter {


}
