/*
 * Declares the picker's MVP contract. The view exposes the request inputs and the rendering
 * callbacks, and the presenter loads a page on request.
 */
package com.zaldadex.jiafutong.view.report.activity.area

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.ReportAreaResponse

interface ReportAreaContract {

    interface View :MvpView {

        /**
         * Office code and token of the bound user, taken from the view's stored user info.
         */
        val officeCode: String?

        val userToken: String?

        val areaCode: String?

        fun showResult(info: ReportAreaResponse.ReportAreaInfo, isEnd: Boolean)

        fun showEmpty()

        /**
         * 1 is the first load, 2 a refresh and 3 load more.
         */
        val pageMode: Int

        fun showLoadError(msg: String?)

        val comeFrom: String?

    }

    interface Presenter : MvpPresenter<ReportAreaContract.View> {
        /**
         * The activity passes true on every call, including refresh and load more.
         */
        fun loadData(isFirst: Boolean)
    }

}
