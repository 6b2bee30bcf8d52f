/*
 * Presenter for the verification screen, adding no behavior to BasePresenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.userverify

import com.zaldadex.jiafutong.base.BasePresenter

class UserVerifyPresenter : BasePresenter<UserVerifyContract.View>(), UserVerifyContract.Presenter
