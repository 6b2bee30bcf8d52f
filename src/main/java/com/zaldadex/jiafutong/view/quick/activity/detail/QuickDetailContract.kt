/*
 * Pairs the trade-detail screen with its presenter: requestDetail takes a trade id, and the view
 * receives the resulting info either as data to show or as an error.
 */
package com.zaldadex.jiafutong.view.quick.activity.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse

interface QuickDetailContract {
    interface View : MvpView {
        fun showError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun requestDetail(id: Int)
    }
}
