package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Pairs the small business info screen with its presenter: the getters supply form fields and the
 * show methods receive results.
 */
interface SalesmanSmallBusinessInfoContract {
    /**
     * Same TakePhoto hookup as the corporate screen, so capture results and permission callbacks
     * arrive on the View.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getShopName(): String?
        fun getShopAddress(): String?

        fun getLicenseNumber(): String?
        fun getContactName(): String?
        fun getPhone(): String?
        fun getArea(): String?

        fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showMessage(msg: String?)

        fun getBusinessScope(): String?
        fun showTradeInfo(tradeInfo: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showHintMsg(msg: String?)
        fun showAddressByGps(result: AddrByGpsResponse.AddrByGpsInfo)
        fun getCity(): String?
        fun getDistrict(): String?

        fun showPicOne(info: UploadPicResponse.UploadPicInfo)
        fun getDetailAddress(): String?

        fun showPicTwo(info: UploadPicResponse.UploadPicInfo)
        /**
         * Receives the merchant image configuration list returned to the screen.
         */
        fun showImageConfig(info: MerImgCfgListResponse.MerImgCfgListResponseInfo)

        fun getMerchantNo():String?
        fun getBankName(): String?
        fun getShopType(): String?
        fun getBankAccount(): String?
        fun getStoreImage(): String?
        fun getOwnerName(): String?
        fun getCardNumber(): String?
        fun getCompanyAccount(): String?
        fun getEmail(): String?
        fun getRemark(): String?
    }


    interface Presenter : MvpPresenter<View> {
        fun loadData()
        fun uploadImage()
        /**
         * The real-name item is nullable, so the presenter must handle the case where none is
         * supplied.
         */
        fun checkAccountName(currentAccountReal: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun submitInfo()
    }
}
