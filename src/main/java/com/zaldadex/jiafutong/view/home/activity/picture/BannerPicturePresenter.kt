/*
 * Presenter bound to the banner picture screen that adds nothing to the base presenter.
 */
package com.zaldadex.jiafutong.view.home.activity.picture

import com.zaldadex.jiafutong.base.BasePresenter

class BannerPicturePresenter: BasePresenter<BannerPictureContract.View>(), BannerPictureContract.Presenter {
}
