/*
 * An empty presenter that only inherits BasePresenter behaviour.
 */
package com.zaldadex.jiafutong.view.home.activity.message

import com.zaldadex.jiafutong.base.BasePresenter

class StationMessagePresenter: BasePresenter<StationMessageContract.View>(),StationMessageContract.Presenter{
}
