/*
 * Empty MVP contract pairing the trade order screen's view and presenter; neither declares
 * members.
 */
package com.zaldadex.jiafutong.view.business.activity.tradeOrder

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface TradeOrderContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {


    }
}
