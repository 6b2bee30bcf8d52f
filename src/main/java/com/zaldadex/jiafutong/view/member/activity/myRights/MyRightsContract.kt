/*
 * Defines the calls between MyRightsActivity and MyRightsPresenter: the presenter runs two fetches
 * and passes the results or message text back through the View methods.
 */
package com.zaldadex.jiafutong.view.member.activity.myRights

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

/**
 * @describe 会员权益信息 MVP MyRightsActivity MyRightsPresenter 。
 */
interface MyRightsContract {
    interface View: MvpView{
        fun showMessage(msg: String?)

        fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo)

        /**
         * Unlike showMessage, this method takes text that is never null.
         */
        fun showErrorMessage(msg: String)
        fun showBusList(it: OfficeRgtBusListResponse.OfficeRgtBusInfo)

    }

    interface Presenter : MvpPresenter<View>{
        fun fetchOfficeInfo()

        fun fetchBusList()
    }
}
