package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCompanyBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun queryImgConfig()
        fun submitCompanyInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun getAddrByGps()
        fun uploadImage()
        fun updateOcrState()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showLicensePic(it: UploadPicResponse.UploadPicInfo)
        fun showAddress(it: AddrByGpsResponse.AddrByGpsInfo)
        fun getBusinessLicenseNo(): String?
        fun getContactPhone(): String?
        fun getIndustryCode(): String?
        fun getPostCode(): String?
        fun getContactName(): String?
        fun getRegisteredAddress(): String?
        fun getEmail(): String?
        fun getLegalPersonName(): String?
        fun getLicenseExpiry(): String?
        fun getContactEmail(): String?
        fun getCreditCode(): String?
        fun getBusinessScope(): String?
        fun getBankBranch(): String?
        fun getPhone(): String?
        fun getZipCode(): String?
        fun getCity(): String?
        fun getDistrict(): String?
        fun getProvince(): String?
        fun getCompanyName(): String?
        fun getCountry(): String?
        fun getOpeningBank(): String?
        fun getRegisterDate(): String?
        fun getUserName(): String?
        fun getFax(): String?
        fun getAccountNo(): String?
        fun getRemark(): String?
        fun showToast21(msg: String?)
        fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showIdPic(it: UploadPicResponse.UploadPicInfo)
        fun showError50(it: String?)
        fun showImgConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun getDetailAddress(): String
    }
}
