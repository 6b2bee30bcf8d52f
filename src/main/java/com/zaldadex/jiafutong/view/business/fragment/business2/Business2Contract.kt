package com.zaldadex.jiafutong.view.business.fragment.business2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse

interface Business2Contract {

    interface View : MvpView {
        /**
         * The presenter calls this only for server code "0000". Any other code goes to showOrderListError
         * with the server message.
         */
        fun showOrderList(listInfo: BusOrderMenuListResponse.PageBusOrderListInfo)
        fun showOrderListError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun fetchOrderList(showLoading: Boolean)
    }
}
