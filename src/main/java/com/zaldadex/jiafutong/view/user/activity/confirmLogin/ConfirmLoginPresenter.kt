/*
 * Presenter for confirm-login, adding nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.user.activity.confirmLogin

import com.zaldadex.jiafutong.base.BasePresenter

class ConfirmLoginPresenter : BasePresenter<ConfirmLoginContract.View>(), ConfirmLoginContract.Presenter {
}
