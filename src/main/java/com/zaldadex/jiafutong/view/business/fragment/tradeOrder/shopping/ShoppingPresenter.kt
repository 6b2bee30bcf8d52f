/*
 * Presenter for the shopping screen that adds nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.shopping

import com.zaldadex.jiafutong.base.BasePresenter

class ShoppingPresenter : BasePresenter<ShoppingContract.View>(), ShoppingContract.Presenter {
}
