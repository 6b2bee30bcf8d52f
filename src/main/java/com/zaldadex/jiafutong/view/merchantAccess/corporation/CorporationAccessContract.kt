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
        fun queryBankInfo()
        fun queryMerchantStatus()
        fun submitCompanyAccess()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showCompanyAccessResult(info: CompanyAccessResponse.CompanyAccessResponseInfo)
        fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun saveOcrResultSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun fillBankInfo(info: BankResponse.BankInfo)
        fun showBankSelected(info: BankResponse.BankInfo)
        fun fillMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showIdPhotoUploaded(info: UploadPicResponse.UploadPicInfo)
        fun getAddressDetail(): String?
        fun getShopName(): String?
        fun getZipCode(): String?
        fun getPostalCode(): String?
        fun getProvince(): String?
        fun getCity(): String?
        fun getDistrict(): String?
        fun getPhone(): String?
        fun getFax(): String?
        fun getOfficeEmail(): String?
        fun getWebsite(): String?
        fun getCorporationName(): String?
        fun getSocialCreditCode(): String?
        fun getTaxNo(): String?
        fun getBusinessScope(): String?
        fun getRemark(): String?
        fun getRegisterCapital(): String?
        fun getAccountType(): String?
        fun getRegion(): String?
        fun getOrgCode(): String?
        fun getLicenseNo(): String?
        fun getFoundedDate(): String?
        fun getIndustry(): String?
        fun getAccountName(): String?
        fun getOperatingYears(): String?
        fun getHolderName(): String?
        fun getLegalRepName(): String?
        fun getLegalRepIdNo(): String?
        fun getMobile(): String?
        fun getRegisterAddress(): String?
        fun getContactPhone(): String?
        fun getIdExpiry(): String?
        fun getNote(): String?
        fun getBankName(): String?
        fun getBankCardNo(): String?
        fun getAreaCode(): String?
        fun getImagePath(): String?
        fun getBankBranch(): String?
        fun getBankAccountNo(): String?
        fun showCompanyAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showLicenseUploaded(info: UploadPicResponse.UploadPicInfo)
        fun showErrorMessage(msg: String?)
        fun showMessage(msg: String?)
    }
}
