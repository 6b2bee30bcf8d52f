/*
 * Pairs the salesman profile screen with its presenter: the presenter exposes loadUserInfo, and
 * the view receives either the loaded record or an error message.
 */
package com.zaldadex.jiafutong.view.salesman.activity.userinfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse

public interface SalesmanUserInfoContract {
    interface View : MvpView {
        fun showSalesmanInfoError(msg: String)

        fun showSalesmanInfo(salesmanInfo: SalesmanInfoResponse.SalesmanInfo)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadUserInfo()
    }


}
