package com.zaldadex.jiafutong.view.merchantAccess.companyBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CompanyBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun loadImageConfig()
        fun fetchAddressByGps()
        fun onOcrFailed()
        fun uploadPhoto()
        fun submitCompanyInfo(userInfoItem: CompanyAccessUserInfo.CompanyAccessUserInfoItem?)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun fillAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo)
        fun showMessage(msg: String?)
        fun showErrorMsg(msg: String?)
        fun getProvince(): String?
        fun getCompanyName(): String
        fun getLatitude(): String
        fun getLongitude(): String
        fun getRegion(): String?
        fun getContactName(): String?
        fun getOperatingPeriod(): String
        fun getRegNo(): String?
        fun getCreditCode(): String
        fun getLicenseExpiry(): String
        fun getBusinessHours(): String
        fun getEmail(): String
        fun getShopName(): String
        fun getBusinessType(): String
        fun getLegalRepId(): String?
        fun getAddressDetail(): String?
        fun getIndustry(): String
        fun getZipCode(): String
        fun getAccountType(): String
        fun getStreetNo(): String
        fun getIndustryCode(): String?
        fun getRealName(): String?
        fun getLicenceOcrFlag(): String
        fun getUploadType(): String
        fun getNote(): String?
        fun getCity(): String
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun getPhone(): String?
        fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showFrontPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun showBackPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
    }
}
