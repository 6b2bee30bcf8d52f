/*
 * Contract for the add-card result screen, adding no methods beyond the base ones.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.result

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface AddCardBagResultContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
