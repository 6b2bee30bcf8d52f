/*
 * Presenter for the pay contract, adding nothing beyond the base presenter.
 */
package com.zaldadex.jiafutong.view.quick.activity.collect

import com.zaldadex.jiafutong.base.BasePresenter

class QuickPayPresenter : BasePresenter<QuickPayContract.View>()
    ,QuickPayContract.Presenter {
}
