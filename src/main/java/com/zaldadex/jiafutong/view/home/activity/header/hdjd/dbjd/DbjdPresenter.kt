/*
 * Binds BasePresenter to DbjdContract.View and adds no behaviour of its own.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.dbjd

import com.zaldadex.jiafutong.base.BasePresenter

class DbjdPresenter : BasePresenter<DbjdContract.View>(), DbjdContract.Presenter
