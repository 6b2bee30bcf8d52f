/*
 * Declares the MVP contract for the corporation access step, the broadest of these views. Besides
 * photo capture and OCR saving, it drives company real-name lookup, bank lookup, merchant status
 * and final submission. submitCompanyAccess takes no arguments, so the licence, legal-person,
 * bank, address and photo-path values it uses can only come from the view's getters or presenter
 * state. It reports through showCompanyAccessResult or the message callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.corporation

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CorporationAccessContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun saveOcrResult()
        fun queryCompanyAccountRealName()
        /**
         * Unlike getBankInfo in the bank-card contract, this query has no card-number parameter,
         * so any number it uses has to come from the view, such as getBankCardNo, or from
         * presenter state.
         */
        fun queryBankInfo()
        fun queryMerchantStatus()
        fun submitCompanyAccess()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showCompanyAccessResult(info: CompanyAccessResponse.CompanyAccessResponseInfo)
        fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun saveOcrResultSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * A failed bank lookup still delivers a BankInfo, so the view can read whatever the
         * response carries rather than only a message.
         */
        fun onBankQueryFailed(info: BankResponse.BankInfo)
        fun showBankSelected(info: BankResponse.BankInfo)
        fun fillMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showUploadError(info: UploadPicResponse.UploadPicInfo)
        /**
         * Every getter in this view returns a nullable String, so the presenter has to handle null
         * for any field it reads.
         */
        fun getBusinessCityCode(): String?
        fun getBankCardImagePath(): String?
        fun getBankCode(): String?
        fun getLicenceNum(): String?
        fun getLicenceHoldPath(): String?
        fun getOtherQualPath(): String?
        fun getLegalStartTime(): String?
        fun getOcrType(): String?
        fun getSubBankName(): String?
        fun getLegalCountryCode(): String?
        fun getBusinessPlacePath(): String?
        fun getCertFrontPath(): String?
        fun getBusinessProvinceCode(): String?
        fun getIdentityNumber(): String?
        fun getAccountName(): String?
        fun getLegalProvinceCode(): String?
        fun getOfficeAddress(): String?
        fun getBankHoldPath(): String?
        fun getIndustryCode(): String?
        fun getLicenceEndTime(): String?
        fun getBusCode(): String?
        fun getSubBankCode(): String?
        fun getCashierPath(): String?
        fun getBusinessLicencePath(): String?
        fun getLicenceStartTime(): String?
        fun getBusinessCountryCode(): String?
        fun getMerchantName(): String?
        fun getBankCardBackPath(): String?
        fun getBankName(): String?
        fun getLegalCityCode(): String?
        fun getCertBackPath(): String?
        fun getRegisteredCapital(): String?
        fun getOcrResultStatus(): String?
        fun getUploadKey(): String?
        fun getBankCardNo(): String?
        fun getDoorPhotoPath(): String?
        fun getImagePath(): String?
        fun getLegalName(): String?
        fun getLegalEndTime(): String?
        fun showCompanyAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showPhotoUploaded(info: UploadPicResponse.UploadPicInfo)
        /**
         * Both message callbacks accept null, so implementations must cope with a missing message
         * text.
         */
        fun showErrorMessage(msg: String?)
        fun showMessage(msg: String?)
    }
}
