/*
 * Presenter for the POS result screen, adding no behaviour to BasePresenter.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.result

import com.zaldadex.jiafutong.base.BasePresenter

class MobilePosResultPresenter : BasePresenter<MobilePosResultContract.View>(), MobilePosResultContract.Presenter {


}
