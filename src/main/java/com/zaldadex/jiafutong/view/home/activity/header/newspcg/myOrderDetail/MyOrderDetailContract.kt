/*
 * Defines the calls between the order detail screen and its presenter: the presenter cancels an
 * order or changes its address id by order code, and the view finishes, reports errors or shows
 * notices.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.myOrderDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface MyOrderDetailContract {
    interface Presenter : MvpPresenter<View> {
        fun cancelOrder(orderCode: String, isShowLoading: Boolean)
        fun changeOrderAddress(orderCode: String, addrId: String, isShowLoading: Boolean)


    }

    interface View : MvpView {
        fun finishWithMessage(msg:String)
        fun showOrderError(msg: String)
        fun showInfo(msg: String)
        fun showWarning(msg: String)
    }
}
