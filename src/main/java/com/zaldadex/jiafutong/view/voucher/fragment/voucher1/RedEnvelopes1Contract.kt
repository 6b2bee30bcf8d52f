/*
 * Declares the contract between the first red-envelope list fragment and its presenter. The view
 * receives list results, empty or error states and reports its page type; the presenter exposes
 * only loadData.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher1

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse

interface RedEnvelopes1Contract {

    interface View : MvpView {

        /**
         * isEnd tells the view that no further page exists, and the fragment then disables
         * load-more.
         */
        fun showList(it: RedEnvelopesResponse.RedEnvelopesInfo, isEnd: Boolean)

        fun showEmpty()

        fun showError(it : RedEnvelopesResponse.RedEnvelopesInfo)

        fun getPageType() : Int
    }

    interface Presenter : MvpPresenter<RedEnvelopes1Contract.View> {

        fun loadData()
    }
}
