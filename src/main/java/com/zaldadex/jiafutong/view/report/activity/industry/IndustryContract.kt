/*
 * Declares the calls between the first-level industry screen and its presenter: the presenter
 * loads the types, and the view shows them or a message.
 */
package com.zaldadex.jiafutong.view.report.activity.industry

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse

interface IndustryContract {

    interface Presenter : MvpPresenter<View> {

        fun loadIndustryTypes()

    }

    interface View : MvpView {

        fun showIndustryTypes(it: MerCustomTypeResponse.MerCustomTypeInfo)

        fun showMessage(msg: String?)

    }

}
