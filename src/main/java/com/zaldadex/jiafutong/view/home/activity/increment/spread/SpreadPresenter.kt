/*
 * Presenter for SpreadActivity, adding nothing beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.increment.spread

import com.zaldadex.jiafutong.base.BasePresenter

class SpreadPresenter: BasePresenter<SpreadContract.View>(), SpreadContract.Presenter {

}
