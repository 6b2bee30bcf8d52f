/*
 * Defines the calls between the merchant trade screen and its presenter. The view supplies query
 * inputs (office code, develop type, page mode) and receives a trade list, an empty state or an
 * error message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shjy

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse

interface ShjyContract {
    interface Presenter : MvpPresenter<View> {
        fun loadData(showDialog: Boolean)
    }

    interface View : MvpView {
        fun getSunOfficeCode(): String?
        fun showTradeListError(msg: String?)
        fun showEmpty()
        fun getPageMode(): Int
        fun showTradeList(it: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean)
        fun getDevelopType(): String?

    }
}
