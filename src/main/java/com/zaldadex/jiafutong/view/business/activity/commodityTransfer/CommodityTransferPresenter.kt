/*
 * Presenter for the commodity transfer screen; it adds nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.activity.commodityTransfer

import com.zaldadex.jiafutong.base.BasePresenter

class CommodityTransferPresenter : BasePresenter<CommodityTransferContract.View>(), CommodityTransferContract.Presenter {
}
