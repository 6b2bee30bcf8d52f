/*
 * Pairs the transfer view and presenter types, adding no methods to the MVP base interfaces.
 */
package com.zaldadex.jiafutong.view.business.activity.commodityTransfer

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface CommodityTransferContract {
    interface Presenter : MvpPresenter<View>
    interface View : MvpView
}
