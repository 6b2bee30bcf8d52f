/*
 * Declares the product-detail pair: the view supplies the product code and shopping id, and
 * receives the detail, the add-to-cart result or an error message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spxq

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse
import com.zaldadex.jiafutong.model.data.home.SpxqResponse

interface SpxqContract {
    interface View : MvpView {
        fun showDetail(it: SpxqResponse.SpxqInfo)
        fun getProductCode(): String?
        fun getShoppingId(): String
        fun showMessage(msg: String?)
        fun showAddCartError(msg: String?)
        fun onAddCartSuccess(it: OperCartOrderResponse.OperCartOrderInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetail()
        /**
         * buyCnt goes into the request as the string it is given, without a check.
         */
        fun addToCart(buyCnt: String)
    }
}
