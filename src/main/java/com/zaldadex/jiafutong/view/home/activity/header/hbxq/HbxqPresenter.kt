package com.zaldadex.jiafutong.view.home.activity.header.hbxq

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * Holds no logic. HbxqActivity.createPresenter returns null rather than this.
 */
class HbxqPresenter : BasePresenter<HbxqContract.View>(), HbxqContract.Presenter {

}
