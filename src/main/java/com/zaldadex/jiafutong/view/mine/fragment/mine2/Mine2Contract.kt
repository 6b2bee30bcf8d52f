/*
 * Declares how the mine screen's view and presenter talk: the presenter loads account info, and
 * the view receives it as a success or an error.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine2

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse

interface Mine2Contract {
    interface View : MvpView {
        fun showAccountInfo(data: OfficeAccountResponse.OfficeAccountInfo)
        fun showAccountError(data: OfficeAccountResponse.OfficeAccountInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAccountInfo(showLoading: Boolean)
    }
}
