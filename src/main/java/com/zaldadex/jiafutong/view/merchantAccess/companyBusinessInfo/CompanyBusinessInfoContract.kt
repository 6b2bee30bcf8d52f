/*
 * Defines the MVP contract for the company business-info step: a Presenter tied to this View
 * through MvpPresenter<View>, and a View that also takes TakePhoto capture results and permission
 * invocation callbacks. Apart from submitCompanyInfo, no presenter method takes arguments. Any
 * input the presenter needs therefore comes from the view's getters or from its own state. It
 * reports back through the show, fill and save callbacks.
 */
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
        /**
         * This is the only presenter call that is handed data directly, and the item is nullable,
         * so implementations have to handle a missing user-info record.
         */
        fun submitCompanyInfo(userInfoItem: CompanyAccessUserInfo.CompanyAccessUserInfoItem?)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun fillAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo)
        fun showMessage(msg: String?)
        fun showErrorMsg(msg: String?)
        /**
         * Getters here mix nullable and non-null returns. The non-null ones, such as location,
         * coordinates, photo paths, licence fields and the image JSON, must always yield a string.
         * The nullable ones, such as the region codes, account number and identity fields, may
         * report absence as null.
         */
        fun getAccountNo(): String?
        fun getLocation(): String
        fun getLatitude(): String
        fun getLongitude(): String
        fun getCityCode(): String?
        fun getCountyCode(): String?
        fun getOfficeAddress(): String
        fun getProvinceCode(): String?
        fun getMerchantName(): String
        fun getRegisteredCapital(): String
        fun getLicenceStartTime(): String
        fun getLicenceEndTime(): String
        fun getLicencePhoto(): String
        fun getHandLicencePhoto(): String
        fun getBusCode(): String?
        fun getMccCode(): String?
        fun getLicenceNum(): String
        fun getPremisesPhoto(): String
        fun getDoorPhoto(): String
        fun getCashRegisterPhoto(): String
        fun getCertNo(): String?
        fun getRealName(): String?
        fun getLicenceOcrFlag(): String
        fun getUploadType(): String
        fun getRecognizeType(): String?
        fun getImgInfoJson(): String
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun getPhotoPath(): String?
        fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        /**
         * Success and failure of an upload both receive an UploadPicInfo, so failure details
         * arrive in the same response shape as success rather than as a message string.
         */
        fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
    }
}
