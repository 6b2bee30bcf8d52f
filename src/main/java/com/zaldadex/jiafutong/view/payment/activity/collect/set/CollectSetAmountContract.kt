/*
 * Declares the view side of setting an amount, which only needs to expose the entered amount text.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.set

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * @description 抽象状态设置金额
 */
interface CollectSetAmountContract {

    interface View : MvpView {

        fun getAmount(): String
    }

    interface Presenter : MvpPresenter<View>
}
