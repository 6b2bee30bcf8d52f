/*
 * Declares the footer shop-list pair: the view supplies a parent uid and shows either the shop
 * list or a message.
 */
package com.zaldadex.jiafutong.view.home.fragment.footer.home2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse

interface Home2FooterContract {
    interface View : MvpView {
        fun getParentUid(): String?
        fun showShopList(it: PageBusShopListResponse.SonMenuInfo)
        fun showMessage(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadShopList(showLoading: Boolean)
    }
}
