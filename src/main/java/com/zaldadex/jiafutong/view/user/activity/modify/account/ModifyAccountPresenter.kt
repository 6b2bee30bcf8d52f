package com.zaldadex.jiafutong.view.user.activity.modify.account

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * purpose: 修改账户
 */
class ModifyAccountPresenter : BasePresenter<ModifyAccountContract.View>(), ModifyAccountContract.Presenter {
}
