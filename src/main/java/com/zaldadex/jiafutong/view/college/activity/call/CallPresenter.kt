/*
 * Presenter for the call screen that adds nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.college.activity.call

import com.zaldadex.jiafutong.base.BasePresenter

class CallPresenter : BasePresenter<CallContract.View>(), CallContract.Presenter {
}
