/*
 * Pairs the referrer screen's view and presenter: the presenter fetches office info, and the view
 * receives either that info or a message to show.
 */
package com.zaldadex.jiafutong.view.mine.activity.myReferences

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

interface MyReferencesContract {
    interface View : MvpView {
        fun showMessage(msg :String)
        fun showOfficeInfo(it : OfficeInfoResponse.OfficeInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun fetchOfficeInfo()
    }
}
