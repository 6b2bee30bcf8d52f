/*
 * Declares the calls between the second-level industry screen and its presenter; getCustomCode
 * lets the presenter read the first-level item's code for its request.
 */
package com.zaldadex.jiafutong.view.report.activity.industry.second

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse

interface IndustrySecondContract {

    interface View : MvpView {

        fun getCustomCode(): String?

        fun showMccTypes(it: MerMccTypeResponse.MerMccTypeInfo)

        fun showMessage(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadMccTypes()

    }

}
