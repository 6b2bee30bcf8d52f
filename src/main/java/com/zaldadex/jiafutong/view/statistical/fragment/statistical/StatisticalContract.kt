/*
 * Declares the paired view and presenter interfaces that connect the statistics page to its
 * presenter.
 */
package com.zaldadex.jiafutong.view.statistical.fragment.statistical

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 数据统计页面
 */
interface StatisticalContract {

    interface View : MvpView

    interface Presenter : MvpPresenter<View>
}
