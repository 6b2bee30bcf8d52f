/*
 * Presenter for the secondary menu screen that adds nothing beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.more.level

import com.zaldadex.jiafutong.base.BasePresenter

class SecondaryMenuPresenter : BasePresenter<SecondaryMenuContract.View>(),
    SecondaryMenuContract.Presenter {
}
