/*
 * Contract between the region picker screen and its presenter. The view supplies the area code,
 * page type and bind credentials, and the presenter returns a paged region list, an empty state or
 * an error message.
 */
package com.zaldadex.jiafutong.view.mine.activity.area

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.AddrAreaResponse

interface AddrAreaContract {

    interface View : MvpView {

        fun getAreaCode(): String?

        fun showAddrAreaList(info: AddrAreaResponse.AddrAreaInfo, isEnd: Boolean)

        /**
         * Returns 1 for init, 2 for refresh and 3 for load-more. The presenter keeps its page
         * counter only for 3.
         */
        fun getPageType(): Int

        fun showErrorMsg(msg: String?)

        fun showEmptyList()

        fun getOfficeCode(): String?

        fun getComeFrom(): String?

        fun getUserToken(): String?
    }

    interface Presenter : MvpPresenter<View> {

        fun loadAddrAreas(loading: Boolean)
    }
}
