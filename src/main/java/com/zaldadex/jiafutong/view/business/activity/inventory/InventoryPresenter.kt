package com.zaldadex.jiafutong.view.business.activity.inventory

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * 逻辑业务
 */
class InventoryPresenter : BasePresenter<InventoryContract.View>(), InventoryContract.Presenter {

}
