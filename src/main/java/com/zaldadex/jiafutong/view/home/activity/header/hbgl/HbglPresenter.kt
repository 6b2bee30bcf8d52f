/*
 * Empty presenter for the partner list screen that inherits everything from BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hbgl

import com.zaldadex.jiafutong.base.BasePresenter

class HbglPresenter : BasePresenter<HbglContract.View>(), HbglContract.Presenter {

}
