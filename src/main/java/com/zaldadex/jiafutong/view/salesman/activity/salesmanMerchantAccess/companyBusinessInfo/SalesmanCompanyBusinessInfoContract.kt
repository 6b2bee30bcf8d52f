/*
 * Sets the MVP contract for the company business-information step. The presenter has five
 * operations: fetch the image configuration, upload an image, look up an address from GPS, update
 * the OCR state and submit the company data. The view supplies every form value through a getter.
 * Each result comes back through a success callback and an error callback. The view is also
 * TakePhoto's capture and permission listener, so the photos being uploaded come back into this
 * same object.
 */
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
        /**
         * The real-name item can be null, so an implementation must handle submitting without one.
         */
        fun submitCompanyInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun getAddrByGps()
        fun uploadImage()
        fun updateOcrState()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showUploadedPic(it: UploadPicResponse.UploadPicInfo)
        fun showAddress(it: AddrByGpsResponse.AddrByGpsInfo)
        /**
         * Every getter in this group returns String?, so blank or missing form fields reach the
         * presenter as null and need checking there.
         */
        fun getMerName(): String?
        fun getCertNo(): String?
        fun getOfficeAddr(): String?
        fun getPremisesPhotoPath(): String?
        fun getLatitude(): String?
        fun getRegisteredCapital(): String?
        fun getLicencePhotoPath(): String?
        fun getLongitude(): String?
        fun getAccountNo(): String?
        fun getCashRegisterPhotoPath(): String?
        fun getProvinceCode(): String?
        fun getBusCode(): String?
        fun getLicenceNum(): String?
        fun getLicenceStartTime(): String?
        fun getIndustryCode(): String?
        fun getLocation(): String?
        fun getCityCode(): String?
        fun getHandLicencePhotoPath(): String?
        fun getSourceType(): String?
        fun getOcrStatus(): String?
        fun getLicenceEndTime(): String?
        fun getPhotoPath(): String?
        fun getUploadKey(): String?
        fun getCountyCode(): String?
        fun getDoorPhotoPath(): String?
        fun getRealName(): String?
        fun showAddressError(msg: String?)
        /**
         * Both trade-detail callbacks take the same info type. The type does not decide between
         * success and failure; the caller does.
         */
        fun showTradeDetailFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
        /**
         * The image-config error gets only a nullable message, while showImgConfig receives the
         * whole response info.
         */
        fun showImgConfigError(it: String?)
        fun showImgConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        /**
         * As with the trade-detail pair, success and failure for the bank card carry one shared
         * info type.
         */
        fun showBankcardError(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * This is the only getter in the view that cannot return null, so an implementation must
         * always return a string, even an empty one.
         */
        fun getImgInfoList(): String
    }
}
