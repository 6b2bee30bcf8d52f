/*
 * Declares the contract between the account screen's presenter and view. The view exposes form
 * text and photo paths through getters and receives results through its show methods. The
 * presenter's methods take no form data except the merchant info to submit.
 */
package com.zaldadex.jiafutong.view.report.activity.person.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountContract {
    interface Presenter : MvpPresenter<View> {
        fun validateInput(): Boolean
        fun submitMerchantInfo(merchantsInfo: MicroMerchantsInfo)
        fun uploadPicture()
    }

    /**
     * Extending TakePhoto.TakeResultListener and InvokeListener makes the view itself the receiver
     * of the photo library's capture and permission callbacks.
     */
    interface View : MvpView , TakePhoto.TakeResultListener, InvokeListener {
        fun showIncomeInfo(info: PerMercIncomeResponse.PerMercIncomeInfo)
        fun showPhotoUploaded(info:   UploadPicResponse.UploadPicInfo)
        fun showUploadError(result: UploadPicResponse.UploadPicInfo)
        fun showMessage(msg: String?)
        /**
         * Every getter returns a nullable String, so callers must handle null for empty or unset
         * fields.
         */
        fun getOpenRegionText(): String?
        fun getPhotoType(): String?
        fun getImagePath(): String?
        fun getPhotoFieldName(): String?
        fun getOpenBankText(): String?
        fun getCardNumber(): String?
        fun getCardNegativePhotoPath(): String?
        fun getCardHandHoldPhotoPath(): String?
        fun getCardPositivePhotoPath(): String?
        fun getName(): String?
        fun getPhone(): String?
    }
}
