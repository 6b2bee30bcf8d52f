/*
 * Binds the inventory contract's presenter to BasePresenter and adds no behavior of its own.
 */
package com.zaldadex.jiafutong.view.pos.activity.inventoryManage

import com.zaldadex.jiafutong.base.BasePresenter

class PosInventoryManagePresenter: BasePresenter<PosInventoryManageContract.View>(),
        PosInventoryManageContract.Presenter {
}
