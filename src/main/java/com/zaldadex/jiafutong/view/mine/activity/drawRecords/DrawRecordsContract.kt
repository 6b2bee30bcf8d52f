/*
 * Pairs the withdrawal-records view and presenter. The presenter sends page, re-draw and order
 * requests. The view receives page data with a last-page flag, empty and error notices, and
 * account and re-draw results.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawRecords

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse

interface DrawRecordsContract {
    interface Presenter : MvpPresenter<DrawRecordsContract.View> {

        /**
         * The presenter implementation passes promptly on as the loading flag of its request.
         */
        fun requestDrawRecords(promptly: Boolean)

        fun requestReCash(orderCode: String?)

        fun cancelOrder(orderCode: String?)
    }

    interface View : MvpView {

        fun showDrawDetails(it: OfficeDrawDetailResponse.OfficeDrawDetailInfo, noMoreData: Boolean)

        fun showEmpty()

        fun onError(msg: String?)

        fun onAccountInfoLoaded(it: OfficeAccountInfoResponse.OfficeAccountInfo)


        fun onAccountError(it: OfficeAccountInfoResponse.OfficeAccountInfo)

        fun onReDrawSuccess(it: ReOfficeDrawResponse.ReOfficeDrawInfo)

        fun onDrawError(msg: String)


        /**
         * The presenter reads this before each page request: 3 keeps the current page, and any
         * other value restarts at page 1.
         */
        val loadMode: Int

    }
}
