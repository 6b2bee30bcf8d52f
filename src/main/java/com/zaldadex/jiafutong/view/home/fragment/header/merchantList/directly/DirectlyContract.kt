/*
 * Declares the load mode and optional filter that the merchant list view supplies to
 * DirectlyPresenter, and its callbacks for a page, an empty list and an error message.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent

interface DirectlyContract {
    interface View : MvpView {
        fun getLoadMode(): Int
        /**
         * Null sends every filter field empty.
         */
        fun getFilter(): MerchantListRefreshEvent?
        fun showMessage(msg: String?)
        fun showEmpty()
        fun showMerchants(it: MerchantResponse.MerchantInfo, end: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMerchants(showLoading: Boolean)
    }
}
