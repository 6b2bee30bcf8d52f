/*
 * MVP contract for the channel detail screen: the view supplies the channel code and receives
 * either the limit-status info or an error message, and the presenter exposes the single request
 * that produces them.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse

interface PayManageDetailContract {
    interface View : MvpView {
        fun showMerLimitStatusError(msg: String?)

        fun onMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?)

        /**
         * Read by the presenter when it builds request parameters.
         */
        fun getChannelCode(): String


    }

    interface Presenter : MvpPresenter<View> {
        /**
         * The result arrives through onMerLimitStatus or showMerLimitStatusError.
         */
        fun updateMerType(merType: String)
    }

}
