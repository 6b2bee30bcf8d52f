/*
 * Declares empty View and Presenter roles that bind this screen to its presenter through the MVP
 * base types.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.schoolVideo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface SchoolVideoDetailContract{
    interface View: MvpView
    interface Presenter: MvpPresenter<View>
}
