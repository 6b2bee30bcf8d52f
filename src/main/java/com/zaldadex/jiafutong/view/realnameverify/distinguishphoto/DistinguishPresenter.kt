/*
 * Extends BasePresenter for DistinguishContract.View with no members, and does not implement
 * DistinguishContract.Presenter.
 */
package com.zaldadex.jiafutong.view.realnameverify.distinguishphoto

import com.zaldadex.jiafutong.base.BasePresenter

class DistinguishPresenter : BasePresenter<DistinguishContract.View>() {


}
