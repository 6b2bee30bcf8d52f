/*
 * Pairs the collection screen's view with its presenter. The presenter reads amount, device serial
 * and coordinates from the View, and answers through startPay, onPayFailed or showMessage.
 */
package com.zaldadex.jiafutong.view.pos.fragment.collect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResponse

interface PosCollectContract {
    interface View : MvpView {
        fun getAmount(): String?
        fun showMessage(msg: String?)
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getDeviceSn(): String?
        fun startPay(result: MobilePosPayResponse.MobilePosPayInfo)
        fun onPayFailed(payInfo: MobilePosPayResponse.MobilePosPayInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun submitPay()
    }
}
