package com.zaldadex.jiafutong.view.mine.activity.pay.order.details

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * 功能描述：支付单详情
 */
class PayOrderDetailsPresenter : BasePresenter<PayOrderDetailsContract.View>(), PayOrderDetailsContract.Presenter {

}
