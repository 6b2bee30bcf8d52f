/*
 * Presenter with no members of its own; SpcgActivity creates none.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spcg

import com.zaldadex.jiafutong.base.BasePresenter

class SpcgPresenter : BasePresenter<SpcgContract.View>(), SpcgContract.Presenter{

}
