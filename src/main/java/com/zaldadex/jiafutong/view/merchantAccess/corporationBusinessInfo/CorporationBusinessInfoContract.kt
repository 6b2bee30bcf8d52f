package com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CorporationBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun getMerImgCfgList()
        fun uploadPic()
        fun addRealAuth(corporationInfo: CorporationAccessUserInfo.CorporationAccessUserInfoItem?)
        fun saveOcrResult()
        fun getAddrByGps()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showMessage(it: String?)
        fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showErrorMessage(msg: String?)
        fun showBackPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun showFrontPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun getShopName(): String?
        fun getWebsite(): String?
        fun getOfficeEmail(): String?
        fun getContactName(): String?
        fun getMobile(): String?
        fun getRegion(): String?
        fun getEmail(): String?
        fun getDistrict(): String?
        fun getBusinessType(): String?
        fun getIndustryCode(): String?
        fun getCity(): String
        fun getNote(): String?
        fun getCompanyName(): String?
        fun getFoundedDate(): String?
        fun getProvince(): String?
        fun getPhone(): String?
        fun getRequestType(): String?
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun getLongitude(): String?
        fun getIndustry(): String?
        fun getRemark(): String?
        fun getLatitude(): String?
        fun getAddressDetail(): String?
        fun getRegCapital(): String?
        fun fillAddress(it: AddrByGpsResponse.AddrByGpsInfo)
        fun getBusinessScope(): String?
        fun getCreditCode(): String?
        fun getOperatingPeriod(): String?
        fun getArea(): String?
        fun getAddressOfBusiness(): String?
        fun getZipCode(): String?
        fun getRegisterAddress(): String?
        fun getAccountType(): String?
        fun getCorporationAccountType(): String?
        fun getBusinessHours(): String?
        fun getBankName(): String?
        fun getAccountNo(): String?
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun getStreetNo(): String?
    }
}
