/*
 * Presenter for the Jfsc screen; it adds nothing beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.jfsc

import com.zaldadex.jiafutong.base.BasePresenter

class JfscPresenter: BasePresenter<JfscContract.View>(), JfscContract.Presenter
