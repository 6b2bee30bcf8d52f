/*
 * Empty contract that only types the view and presenter for the MVP base classes.
 */
package com.zaldadex.jiafutong.view.report.activity.report

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ReportContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<ReportContract.View>

}
