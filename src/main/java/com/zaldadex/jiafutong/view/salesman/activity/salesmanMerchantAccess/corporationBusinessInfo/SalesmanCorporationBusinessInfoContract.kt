/*
 * Sets the MVP contract for the corporation business-information step. The presenter fetches the
 * merchant image configuration, uploads pictures, resolves an address from GPS, saves the OCR
 * result and submits the business information. The view exposes license, photo, region, bank and
 * account fields through getters for these calls. It also gets callbacks for the image
 * configuration, uploads, address, bank card and trade detail. Because it implements TakePhoto's
 * listeners, picture capture results come back to the view.
 */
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
        /**
         * The real-name item is nullable, so submitting has to work when it is absent.
         */
        fun submitBusinessInfo(realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun getAddrByGps()
        fun saveOcrResult()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getOcrImagePath(): String?
        fun getLicensePhotoPath(): String?
        fun getHandLicensePhotoPath(): String?
        fun getDoorPhotoPath(): String?
        fun getCashRegisterPhotoPath(): String?
        fun getPremisesPhotoPath(): String?
        fun getUploadType(): String?
        fun getCityCode(): String?
        fun getCountyCode(): String?
        fun getProvinceCode(): String?
        fun getOfficeAddr(): String?
        fun getBusiMccCode(): String?
        fun getPicType(): String?
        fun getOcrStatus(): String?
        fun getImgInfoList(): String
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getLocation(): String?
        fun getAccountType(): String?
        fun getBankCode(): String?
        fun getLicenseNo(): String?
        fun getCapital(): String?
        fun getCompanyName(): String?
        fun getLicenceStartTime(): String?
        fun getOpenProvince(): String?
        fun getOpenCity(): String?
        fun getOpenCounty(): String?
        fun showImgConfig(info: MerImgCfgListResponseInfo)
        fun showUploadedPic(info: UploadPicInfo)
        fun showUploadError(info: UploadPicInfo)
        /**
         * showMessage takes a nullable message, so a missing text has to be handled by the view.
         */
        fun showMessage(msg: String?)
        fun getCertNo(): String?
        fun getAccountName(): String?
        fun getBankName(): String?
        fun getBusCode(): String?
        fun getAccountNo(): String?
        fun getSubCode(): String?
        fun getRealName(): String?
        fun getLicenceEndTime(): String?
        fun showAddress(info: AddrByGpsInfo)
        /**
         * showBankcardError and onSaveOcrResultSuccess take the same bank-card info type. Only the
         * callback chosen separates failure from success.
         */
        fun showBankcardError(info: QueryOnlineOfficeBankcardInfo)
        fun onSaveOcrResultSuccess(info: QueryOnlineOfficeBankcardInfo)
        fun getSubName(): String?
        fun showTradeDetail(info: OnlineTradeDetailInfo)
        fun showTradeError(info: OnlineTradeDetailInfo)
    }
}
