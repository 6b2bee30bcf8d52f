/*
 * Presenter for the payment result screen, adding no members beyond BasePresenter's.
 */
package com.zaldadex.jiafutong.view.order.activity.payResult

import com.zaldadex.jiafutong.base.BasePresenter

class PayResultPresenter : BasePresenter<PayResultContract.View>(), PayResultContract.Presenter {
}
