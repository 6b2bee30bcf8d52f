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

/**
 * Contract for the corporation access form. One view gathers company, legal representative and
 * bank settlement fields.
 */
interface CorporationAccessContract {

    /**
     * The view also receives photo results and permission-invoke callbacks through the TakePhoto
     * listeners.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * All getters are nullable, so the presenter must handle any blank field before building a
         * request from it.
         */
        fun getCorporationName(): String?

        fun getShopName(): String?

        fun getLegalRepName(): String?

        fun getCompanyName(): String?

        fun getOfficeEmail(): String?

        fun getCreditCode(): String?

        fun getAreaCode(): String?

        fun getRegistrationAddress(): String?

        fun getMobile(): String?

        fun getOrgCode(): String?

        fun getContactName(): String?

        fun getLegalRepIdNo(): String?

        fun getTaxNo(): String?

        fun getWebsite(): String?

        fun getLegalName(): String?

        fun getOperatingYears(): String?

        fun getLegalRepPhone(): String?

        fun getIndustryCode(): String?

        fun getBankAccountNo(): String?

        fun getPhone(): String?

        fun getRemark(): String?

        fun getAccountType(): String?

        fun getBusinessHours(): String?

        fun getBankName(): String?

        fun getRegNo(): String?

        fun getIndustry(): String?

        fun getFax(): String?

        fun getStreetNo(): String?

        fun getFoundedDate(): String?

        fun getProvince(): String?

        fun getBankCardNo(): String?

        fun getRegCapital(): String?

        fun getBankBranch(): String?

        fun getIdExpiry(): String?

        fun getHolderName(): String?

        fun getZipCode(): String?

        fun getIdAddress(): String?

        fun getNote(): String?

        fun getLicenseNo(): String?

        fun showCompanyAccessResult(data: CompanyAccessResponse.CompanyAccessResponseInfo)

        fun showMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo)

        fun fillMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo)

        /**
         * uploadPhoto names no target, so the presenter's choice between the license and ID
         * callbacks decides where the image is shown.
         */
        fun showLicenseUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showIdPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showRealNameInfo(data: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun fillBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showMessage(message: String?)

        fun fillBankInfo(data: BankResponse.BankInfo)

        fun showBankSelected(data: BankResponse.BankInfo)

        fun showErrorMessage(msg: String?)

    }

    /**
     * submitInfo and saveDraft take no arguments. Both read the form through the View getters as
     * it stands at the time of the call.
     */
    interface Presenter : MvpPresenter<View> {
        fun uploadPhoto()

        fun loadDetail()

        fun loadRealNameInfo()

        fun loadBankCard()

        fun submitInfo()

        fun saveDraft()

    }
}
