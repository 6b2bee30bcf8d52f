package com.zaldadex.jiafutong.view.payment.activity.collect.set

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * @description 主要实现
 */
class CollectSetAmountPresenter :
    BasePresenter<CollectSetAmountContract.View>(),
    CollectSetAmountContract.Presenter {
}
