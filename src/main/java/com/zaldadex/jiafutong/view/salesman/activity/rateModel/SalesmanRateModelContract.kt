/*
 * Defines the calls between the rate template screen and its presenter. The presenter pushes list
 * results and modify outcomes to the view, and reads the office code and chosen template uid from
 * the view when submitting.
 */
package com.zaldadex.jiafutong.view.salesman.activity.rateModel

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse

interface SalesmanRateModelContract {
    interface View : MvpView {
        fun showTempLists(it: QueryOnlineMerchantTempListResponse.QueryOnlineMerchantTempListInfo)
        fun onQueryError(msg: String)
        fun onModifySuccess(it: String)
        fun onModifyError(msg: String)
        fun getOfficeCode(): String?
        fun getTempUid(): String?
    }

    interface Presenter : MvpPresenter<View> {
        fun loadTempList(isLoading: Boolean)
        fun submitModify()
    }
}
