/*
 * Empty view and presenter contracts linking the exchange-result activity and presenter.
 */
package com.zaldadex.jiafutong.view.score.activity.result

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ExchangeResultContract {
    interface View : MvpView
    interface Presenter : MvpPresenter<View>
}
