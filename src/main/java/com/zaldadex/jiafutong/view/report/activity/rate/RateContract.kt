/*
 * Contract between RateActivity and RatePresenter. The view supplies the four query filters and
 * displays either the result or a message, while the presenter exposes the single call that starts
 * the rate request.
 */
package com.zaldadex.jiafutong.view.report.activity.rate

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgListResponse

interface RateContract {

    interface View : MvpView {

        fun showRateList(it: MerFeeCfgListResponse.MerFeeCfgListInfo)

        fun getProductType(): String?

        fun getProfitType(): String?

        fun showMessage(msg: String?)

        fun getRateCode(): String?

        fun getSettleWay(): String?

    }

    interface Presenter : MvpPresenter<RateContract.View> {

        fun requestRates()

    }

}
