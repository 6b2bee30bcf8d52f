/*
 * Declares the calls between the red-envelope list screen and its presenter: the presenter reads
 * getLoadMode before a request and answers with showPage, showEmpty or showError.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse

interface RedEnvelopes2Contract {
    interface View : MvpView {
        // b is true when the shown page is the last one
        fun showPage(it: RedEnvelopesResponse.RedEnvelopesInfo, b: Boolean)

        fun showError(it: RedEnvelopesResponse.RedEnvelopesInfo)

        fun showEmpty()

        fun getLoadMode(): Int
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData()
    }
}
