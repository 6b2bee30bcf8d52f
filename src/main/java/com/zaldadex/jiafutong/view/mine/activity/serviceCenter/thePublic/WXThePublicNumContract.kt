/*
 * Contract for the public-account QR screen: the presenter requests the QR URL, and the view shows
 * the image or a message.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.thePublic

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.WeChatPublicQrCodeUrlResponse

interface WXThePublicNumContract {
    interface View:MvpView {
        fun showQrCode(info: WeChatPublicQrCodeUrlResponse.WeChatPublicQrCodeUrlInfo)
        fun showMessage(msg: String?)
    }
    interface Presenter: MvpPresenter<View> {
        fun requestQrCode()
    }
}
