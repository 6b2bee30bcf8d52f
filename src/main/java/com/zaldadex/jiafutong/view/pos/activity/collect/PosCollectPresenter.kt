/*
 * Presenter for the POS collect contract, adding nothing to BasePresenter's behaviour.
 */
package com.zaldadex.jiafutong.view.pos.activity.collect

import com.zaldadex.jiafutong.base.BasePresenter

class PosCollectPresenter : BasePresenter<PosCollectContract.View>(), PosCollectContract.Presenter {
}
