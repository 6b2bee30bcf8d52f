/*
 * Declares the merchant-list pair: the view supplies the develop-type filter and shows either the
 * merchants or a message.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shcx

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

interface ShcxContract {
    interface View : MvpView {
        fun getDevelopType(): String?
        fun showMerchants(it: MerchantResponse.MerchantInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadMerchants(showLoading: Boolean)
    }
}
