/*
 * Defines the MVP contract for a small business info screen that looks up an address from GPS,
 * loads the merchant image configuration, uploads photos and submits the business details. The
 * presenter reads its inputs through the View's getters, such as name, certificate number,
 * coordinates, region codes and photo paths, and reports back through the show callbacks. The View
 * also takes TakePhoto results and permission callbacks.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanSmallBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun getAddrByGps()
        /**
         * This is the only presenter method with an argument, and the real-name item is declared
         * nullable, so callers may submit without it.
         */
        fun submitBusinessInfo(realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun uploadPic()
        fun getMerImgCfgList()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getMerName(): String?
        fun getCertNo(): String?
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getOfficeAddr(): String?
        fun getBusCode(): String?
        fun getCityCode(): String?
        fun getImgInfoList(): String
        fun getGroupPhotoPath(): String?
        fun getImagePath(): String?
        fun getPremisesPhotoPath(): String?
        fun getPhotoKey(): String?
        fun getAccountNo(): String?
        fun getDoorPhotoPath(): String?
        fun getProvinceCode(): String?
        fun getCashierPhotoPath(): String?
        fun getRealName(): String?
        fun getCountyCode(): String?
        fun getMccCode(): String?
        fun getLocation(): String?
        fun showMessage(message: String?)
        fun showUploadedPic(picResult: UploadPicResponse.UploadPicInfo)
        fun showUploadError(errMsg: UploadPicResponse.UploadPicInfo)
        fun showTradeDetail(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeError(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showHintMsg(msg: String?)
        fun showImageConfig(detailResponse: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showAddressByGps(detailResponse: AddrByGpsResponse.AddrByGpsInfo)
    }
}
