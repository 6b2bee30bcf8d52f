/*
 * Defines how the detail screen and its presenter talk to each other. The view supplies uid and
 * receives the loaded info through a success call, a failure call or an empty-state call. The
 * presenter exposes loadData.
 */
package com.zaldadex.jiafutong.view.voucher.activity.detail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse

interface RedEnvelopesDetailContract {
    interface View : MvpView {
        val uid: String
        fun onLoadSuccess(it: RedEnvelopesDetailResponse.RedEnvelopesInfo)
        fun onLoadFailed(it: RedEnvelopesDetailResponse.RedEnvelopesInfo)
        fun showEmptyState()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
