/*
 * Presenter for the result screen, adding no behaviour beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.result

import com.zaldadex.jiafutong.base.BasePresenter

class AddCardBagResultPresenter : BasePresenter<AddCardBagResultContract.View>(), AddCardBagResultContract.Presenter
