/*
 * Declares empty view and presenter contracts for the service center screen, adding nothing beyond
 * MvpView and MvpPresenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * @Description:    客服中心
 */
interface ServiceCenterContract {
    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<View> {

    }
}
