/*
 * Defines the contract for adding a bank card from pictures of its front and back. The presenter
 * uploads each side separately. Upload results come back through showFrontPic and showBackPic, and
 * card data comes back through showFrontCardInfo and showBackCardInfo. The upload calls take no
 * arguments, so the image paths and card number are read from the view through its getters.
 */
package com.zaldadex.jiafutong.view.camera.activity

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * @desc   :添加银行卡
 */
interface BankCamerContract {
    /**
     * Besides the card callbacks, the view receives TakePhoto capture results and permission
     * invocation callbacks.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * 上传的正面得到的数据
         */
        fun showFrontPic(info: UploadPicResponse.UploadPicInfo)

        /**
         * 上传反面得到的数据
         */
        fun showBackPic(info: UploadPicResponse.UploadPicInfo)

        /**
         * 获取正面的图片路径
         */
        fun getFrontPath(): String?

        /**
         * 获取反面的图片路径
         */
        fun getBackPath(): String?

        /**
         * 显示正面的卡信息
         */
        fun showFrontCardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        /**
         * 显示反面的卡信息
         */
        fun showBackCardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        /**
         * 获取卡号
         */
        fun getBankCardNumber(): String?
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * 上传正面
         */
        fun uploadFrontPic()

        /**
         * 上传反面
         */
        fun uploadBackPic()
    }
}
