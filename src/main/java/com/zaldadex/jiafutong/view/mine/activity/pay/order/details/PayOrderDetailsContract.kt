/*
 * Declares empty View and Presenter interfaces that pair the order details screen with its
 * presenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.order.details

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 功能描述：支付单详情
 */
interface PayOrderDetailsContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
