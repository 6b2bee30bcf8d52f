/*
 * Declares the MVP contract for the company merchant-access screen: the actions a presenter
 * offers, and the callbacks and getters its view provides. The presenter's methods take no
 * arguments. Instead the View exposes a getter for every form field, photo path and OCR value, and
 * each getter is nullable, so any of them may be absent. Several results come back as paired
 * success and failure callbacks that carry the same info type.
 */
package com.zaldadex.jiafutong.view.merchantAccess.company

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CompanyAccessContract {
    interface Presenter : MvpPresenter<View> {
        fun getMerchantStatus()
        fun submitCompanyAccess()
        fun uploadPic()
        fun saveOcrResult()
        fun getCompanyAccountRealName()
    }

    /**
     * Also receives TakePhoto capture results and its InvokeListener calls, so photo selection
     * reports back to the same view that shows the form.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Unlike merchant status, upload and OCR saving, the submission and real-name results have
         * no separate failure callback in this contract.
         */
        fun showCompanyAccessResult(it: CompanyAccessResponse.CompanyAccessResponseInfo)
        fun showMerchantStatusFail(it: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo)
        fun showCompanyAccountRealName(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
        fun getIdentityFront(): String?
        fun getIdentityReverse(): String?
        fun getCertBodyPhoto(): String?
        fun getBankCardFront(): String?
        fun getBankCardBack(): String?
        fun getDoorHeaderPhoto(): String?
        fun getPremisePhoto(): String?
        fun getLicensePhoto(): String?
        fun getHandLicensePhoto(): String?
        fun getCashierDeskPhoto(): String?
        fun getOcrCardType(): String?
        fun getOcrResultCode(): String?
        fun getBusCode(): String?
        fun getOrgName(): String?
        fun getAddress(): String?
        fun getLicenceNum(): String?
        fun getContactsPerStart(): String?
        fun getContactsPerEnd(): String?
        fun getMerchantStartTime(): String?
        fun getMerchantEndTime(): String?
        fun getProvinceCode(): String?
        fun getCityCode(): String?
        fun getCountryCode(): String?
        fun getIndustryCode(): String?
        fun getAccountNo(): String?
        fun getImagePath(): String?
        fun getPicKey(): String?
        fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun saveOcrResultFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * Takes a nullable message, so callers may pass a response msg without checking it first.
         */
        fun showMessage(msg: String?)
    }
}
