/*
 * Presenter for the order list screen; it adds nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.orderList

import com.zaldadex.jiafutong.base.BasePresenter

class OrderListPresenter : BasePresenter<OrderListContract.View>(), OrderListContract.Presenter {
}
