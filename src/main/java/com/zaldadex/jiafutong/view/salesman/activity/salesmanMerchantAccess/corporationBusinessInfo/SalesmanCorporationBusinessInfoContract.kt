package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse.OnlineTradeDetailInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse.MerImgCfgListResponseInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse.AddrByGpsInfo
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCorporationBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun getMerImgCfgList()
        fun uploadPic()
        fun submitBusinessInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun getAddrByGps()
        fun saveOcrResult()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getRegisterDate(): String?
        fun getEmail(): String?
        fun getProvince(): String?
        fun getAccountNo(): String?
        fun getContactEmail(): String?
        fun getPostCode(): String?
        fun getUploadPhotoPath(): String?
        fun getDistrict(): String?
        fun getWebSite(): String?
        fun getRegisterCode(): String?
        fun getIndustryCode(): String?
        fun getBusiMccCode(): String?
        fun getPicType(): String?
        fun getOcrStatus(): String?
        fun getDetailAddress(): String
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getCity(): String?
        fun getAccountType(): String?
        fun getBankCode(): String?
        fun getLicenseNo(): String?
        fun getCapital(): String?
        fun getCompanyName(): String?
        fun getContactPhone(): String?
        fun getOpenProvince(): String?
        fun getOpenCity(): String?
        fun getOpenCounty(): String?
        fun showImgConfig(info: MerImgCfgListResponseInfo)
        fun showLicensePic(info: UploadPicInfo)
        fun showIdPic(info: UploadPicInfo)
        fun showMessage(msg: String?)
        fun getContactId(): String?
        fun getLegalPersonName(): String?
        fun getLegalPersonId(): String?
        fun getBusinessScope(): String?
        fun getLicenseExpiry(): String?
        fun getCreditCode(): String?
        fun getRemark(): String?
        fun getExpiryDate(): String?
        fun showAddress(info: AddrByGpsInfo)
        fun showBankcardInfo(info: QueryOnlineOfficeBankcardInfo)
        fun onSaveOcrResultSuccess(info: QueryOnlineOfficeBankcardInfo)
        fun getAccountName(): String?
        fun showTradeDetail(info: OnlineTradeDetailInfo)
        fun showTradeError(info: OnlineTradeDetailInfo)
    }
}
