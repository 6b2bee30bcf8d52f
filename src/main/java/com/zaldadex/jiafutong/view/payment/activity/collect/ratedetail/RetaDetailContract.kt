/*
 * Marker contract that pairs the rate detail view and presenter; neither interface adds members.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.ratedetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 协议 contract
 */
interface RetaDetailContract{

    interface Presenter: MvpPresenter<View> {

    }

    interface View: MvpView {

    }
}
