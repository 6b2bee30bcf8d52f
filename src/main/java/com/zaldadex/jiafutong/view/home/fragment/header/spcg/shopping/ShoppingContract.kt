/*
 * Declares the cart screen's view callbacks and the presenter calls for loading the cart and for
 * changing or removing an item.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.shopping

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse

interface ShoppingContract {
    interface View : MvpView {
        fun showCart(list: List<ShoppingResponse.ShoppingItemInfo>)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadCart(showLoading: Boolean)
        fun operCart(operType: String, item: ShoppingResponse.ShoppingItemInfo, buyCnt: String)
    }
}
