/*
 * Defines the MVP pair for the basic-info form: the view exposes each form value as a nullable
 * string plus a navigation hook, and the presenter offers one next step.
 */
package com.zaldadex.jiafutong.view.report.activity.person.basic

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface BasiceContract {
    interface View : MvpView{
        fun getName(): String?
        fun getPhone(): String?
        fun getIdCardNum(): String?
        fun getLegalStartDate(): String?
        fun getLegalEndDate(): String?
        fun navigateToNext()
        fun getBusinessAddress(): String?
        fun getBusinessScope(): String?
        fun getAddress(): String?
    }
    interface Presenter : MvpPresenter<View>{
        fun next()
    }
}
