/*
 * Pairs a view and presenter for a paged product-order list; unlike the stock contract, the view
 * offers no product code, only its load state.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.machines

import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse

interface MachinesContract {
    interface View: com.zaldadex.jiafutong.base.MvpView {
        fun showMsg(str:String?)
        fun showData(data: ProductOrderListResponse.ProductOrderListInfo, isLast:Boolean)
        fun showEmpty()
        fun getLoadState():Int
    }
    interface Presenter:  com.zaldadex.jiafutong.base.MvpPresenter<View> {
        fun loadData(flag:Boolean)
    }
}
