/*
 * Declares the empty view and presenter pair used by the POS result screen.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate.pos.result

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface MobilePosResultContract {

    interface View : MvpView {


    }

    interface Presenter : MvpPresenter<View> {


    }

}
