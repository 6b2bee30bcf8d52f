/*
 * Defines the contract between the personal-details step of the corporate flow and its presenter.
 * The presenter side names four actions, and the view side supplies their inputs through getters
 * and receives the results through callbacks. Because the view also extends the photo library's
 * take-result and invoke listeners, one screen both captures photos and shows upload replies.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporationUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse.MerchantStatusInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CorporationUserInfoContract {
    /**
     * Each action sends one request, and its reply arrives on the matching View callback below.
     */
    interface Presenter : MvpPresenter<View> {
        fun saveOcrResult()
        fun uploadPic()
        fun queryMerchantStatus()
        fun queryRealNameInfo()
    }

    /**
     * The presenter reads inputs from these getters at the moment a request is built, so their
     * values must be ready before the action is triggered.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Receives the merchant status data when its code is not "0000".
         */
        fun onMerchantStatusError(it: MerchantStatusInfo)
        fun onMerchantStatusLoaded(it: MerchantStatusInfo)
        fun getBodyPhotoTemp(): String?
        fun onRealNameLoaded(it: CompanyAccountRealNameItem)
        fun getAccountNo(): String?
        fun onSaveError(it: QueryOnlineOfficeBankcardInfo)
        /**
         * Called with the upload data when its code is "0000"; onUploadFailed gets the same type
         * otherwise.
         */
        fun onUploadSuccess(it: UploadPicInfo)
        fun onUploadFailed(it: UploadPicInfo)
        /**
         * The presenter sends this value as the upload's photoType, and it reads the image from
         * getImagePath.
         */
        fun getCardType(): String?
        fun getImagePath(): String?
        fun getOcrResult(): String?
        fun getPhotoType(): String?
        fun getCertStartTime(): String?
        fun getCertEndTime(): String?
        fun getFaceFrontPath(): String?
        fun getFaceBackPath(): String?
        fun getHandHeldPath(): String?
        fun getOcrType(): String?
        fun getBusCode(): String?
        fun getClearName(): String?
        fun getSubBranchName(): String?
        fun onLoadError(msg: String?)
        fun onSaveOcrSuccess(it: QueryOnlineOfficeBankcardInfo)
    }
}
