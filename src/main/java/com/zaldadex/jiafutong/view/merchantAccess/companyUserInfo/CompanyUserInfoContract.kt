/*
 * Declares the MVP contract for the company user-info step. The view captures photos through
 * TakePhoto, and the presenter fetches merchant status and company real-name data, uploads
 * pictures and saves OCR results. Every presenter method takes no arguments, so its inputs can
 * only come from the view's read-only properties or from presenter state. Results return through
 * the show, fill and save callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CompanyUserInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun getMerchantStatus()
        fun getCompanyRealNameInfo()
        fun uploadPic()
        fun saveOcrResult()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showMerchantStatus(merchantStatusInfo: MerchantStatusResponse.MerchantStatusInfo)
        fun fillMerchantStatus(certificationInfo: MerchantStatusResponse.MerchantStatusInfo)
        fun showRealNameInfo(realNameInfo:CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun saveOcrResultSuccess(bankcardInfo:AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showPhotoUploaded(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showUploadError(uploadPicInfo: UploadPicResponse.UploadPicInfo)
        fun showBankcardInfo(bankcardInfo: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * Real-name failures have their own nullable message callback, separate from the upload
         * error path, which carries a full UploadPicInfo.
         */
        fun showRealNameError(msg:String?)
        /**
         * Inputs are exposed as nullable vals rather than getter functions. An implementer may
         * back each one with a computed getter, so that every read returns the current form value.
         * The presenter must cope with null for any of them.
         */
        val faceFrontPath: String?
        val bodyPhotoPath: String?
        val ocrCardType: String?
        val certEndTime: String?
        val certStartTime: String?
        val businessCode: String?
        val photoPath: String?
        val picKey: String?
        val accountNumber: String?
        val photoTypeName: String?
        val branchName: String?
        val cardSide: String?
        val ocrResultCode: String?
        val faceBackPath: String?
        val handHeldPhotoPath: String?
    }
}
