package com.zaldadex.jiafutong.view.common.activity.rise.detail

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * A presenter with no members of its own; all of its behaviour comes from BasePresenter.
 */
class RiseDetailPresenter : BasePresenter<RiseDetailContract.View>(), RiseDetailContract.Presenter {
}
