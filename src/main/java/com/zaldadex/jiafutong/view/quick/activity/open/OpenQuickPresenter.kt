/*
 * Adds no behaviour beyond BasePresenter and only fills the contract's presenter role.
 */
package com.zaldadex.jiafutong.view.quick.activity.open

import com.zaldadex.jiafutong.base.BasePresenter

class OpenQuickPresenter : BasePresenter<OpenQuickContract.View>(), OpenQuickContract.Presenter
