/*
 * Presenter for the order detail screen; it adds no members of its own to BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.activity.oderDetail

import com.zaldadex.jiafutong.base.BasePresenter

class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {


}
