/*
 * Defines the view and presenter roles for the order-result screen. The view supplies the order
 * code and shows either coupons or an error message, and the presenter loads the coupons.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingResult

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse

interface ShoppingResultContract {
    interface View : MvpView {
        fun getOrderCode(): String
        fun showCoupons(mallOrderCpn: MallOrderCpnResponse.MallOrderCpnInfo)
        fun showMessage(msg: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadCoupons()
    }
}
