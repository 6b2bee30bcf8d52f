/*
 * Declares the view and presenter for the goods list. The presenter pulls the activity code and
 * request mode from the view and answers through showList, showEmpty or showMessage.
 */
package com.zaldadex.jiafutong.view.home.activity.merchandise

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse

interface MerchandiseContract {
    interface View : MvpView {
        fun showList(info: ActiveShopListResponse.ActiveShopListInfo, isEnd: Boolean)

        fun getActiveCode(): String?

        fun getRequestMode(): Int

        fun showEmpty()

        fun showMessage(message: String?)

    }

    interface Presenter : MvpPresenter<View> {
        fun requestList(isNeedProgress: Boolean)

    }
}
