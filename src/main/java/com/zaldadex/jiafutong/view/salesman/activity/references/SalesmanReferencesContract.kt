/*
 * Pairs the referrer screen's view, which shows office info or a message, with a presenter whose
 * loadOfficeInfo fetches that office info.
 */
package com.zaldadex.jiafutong.view.salesman.activity.references

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface SalesmanReferencesContract {
    interface View : MvpView {
        fun showMessage(msg: String)
        fun showOfficeInfo(item: OfficeInfoResponse.OfficeInfo)
    }
    interface Presenter : MvpPresenter<View>{
        fun loadOfficeInfo()
    }
}
