/*
 * Pairs the inventory screen's view and presenter types; neither adds members to its MVP base.
 */
package com.zaldadex.jiafutong.view.pos.activity.inventoryManage

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface PosInventoryManageContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
