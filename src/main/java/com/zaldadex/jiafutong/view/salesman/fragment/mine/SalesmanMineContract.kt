/*
 * Defines the contract between the salesman mine screen and its presenter: the presenter loads
 * salesman info, and the view either displays it or shows a message.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.mine

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse

interface SalesmanMineContract {

    interface Presenter : MvpPresenter<View> {
        fun loadSalesmanInfo(addUser:Boolean)
    }

    interface View : MvpView {
        fun showSalesmanInfo(it: SalesmanInfoResponse.SalesmanInfo)
        fun showMessage(it: String)
    }
}
