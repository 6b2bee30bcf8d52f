/*
 * Declares the inventory screen's view and presenter contracts, which add no methods beyond
 * MvpView and MvpPresenter.
 */
package com.zaldadex.jiafutong.view.business.activity.inventory

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface InventoryContract {

    //Activity中用到的方法的声明
    interface View : MvpView {

    }

    //连接UI层，然后使用数据层(Model -> Data)的方法
    interface Presenter: MvpPresenter<View>

}
