/*
 * Declares the MVP contract for the corporation business-info step. It combines image-config
 * loading, photo upload, OCR result saving, GPS address lookup and the submission in addRealAuth.
 * addRealAuth is handed a nullable CorporationAccessUserInfoItem. Other values, such as the
 * account and bank fields, region codes, location and photo paths, are available through the
 * view's getters, almost all of which are nullable.
 */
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
        /**
         * The item is nullable, so an implementation has to handle a missing user-info record
         * before reading from it.
         */
        fun addRealAuth(corporationInfo: CorporationAccessUserInfo.CorporationAccessUserInfoItem?)
        fun saveOcrResult()
        fun getAddrByGps()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showMessage(it: String?)
        fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        /**
         * Trade-detail results arrive through showTradeDetail or showTradeDetailFail, and both
         * take the same OnlineTradeDetailInfo shape.
         */
        fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showErrorMessage(msg: String?)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
        fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun getLicencePicPath(): String?
        fun getBankCode(): String?
        fun getOpenCounty(): String?
        fun getBusCode(): String?
        fun getBankName(): String?
        fun getCityCode(): String?
        fun getLicenceEndTime(): String?
        fun getUploadType(): String?
        fun getHandLicencePicPath(): String?
        fun getCertNo(): String?
        fun getImgListJson(): String
        fun getDoorPicPath(): String?
        fun getLocation(): String?
        fun getSubCode(): String?
        fun getProvinceCode(): String?
        fun getPicPath(): String?
        fun getRequestType(): String?
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun getLongitude(): String?
        fun getLicenceNum(): String?
        fun getOpenProvince(): String?
        fun getLatitude(): String?
        fun getOcrStatus(): String?
        fun getRegCapital(): String?
        fun fillAddress(it: AddrByGpsResponse.AddrByGpsInfo)
        fun getMccCode(): String?
        fun getMerchantName(): String?
        fun getAccountName(): String?
        fun getAreaCode(): String?
        fun getOfficeAddress(): String?
        fun getPremisesPicPath(): String?
        fun getOpenCity(): String?
        fun getSubName(): String?
        fun getCorporationAccountType(): String?
        fun getLicenceStartTime(): String?
        fun getRealName(): String?
        fun getAccountNo(): String?
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * OCR saving reports with a QueryOnlineOfficeBankcardInfo, the same type that
         * showBankcardInfo receives.
         */
        fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun getCashRegisterPicPath(): String?
    }
}
