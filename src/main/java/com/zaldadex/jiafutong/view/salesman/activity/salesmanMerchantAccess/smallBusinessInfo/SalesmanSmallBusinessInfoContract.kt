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
        fun submitBusinessInfo(realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?)
        fun uploadPic()
        fun getMerImgCfgList()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getShopName(): String?
        fun getShopAddress(): String?
        fun getLicenseNumber(): String?
        fun getContactName(): String?
        fun getPhone(): String?
        fun getArea(): String?
        fun getCity(): String?
        fun getDistrict(): String
        fun getDetailAddress(): String?
        fun getMerchantNo(): String?
        fun getBankName(): String?
        fun getShopType(): String?
        fun getBankAccount(): String?
        fun getStoreImage(): String?
        fun getOwnerName(): String?
        fun getCardNumber(): String?
        fun getCompanyAccount(): String?
        fun getEmail(): String?
        fun getRemark(): String?
        fun getBusinessScope(): String?
        fun showMessage(message: String?)
        fun showPicOne(picResult: UploadPicResponse.UploadPicInfo)
        fun showPicTwo(errMsg: UploadPicResponse.UploadPicInfo)
        fun showTradeDetail(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showTradeInfo(detailResponse: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showHintMsg(msg: String?)
        fun showImageConfig(detailResponse: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showAddressByGps(detailResponse: AddrByGpsResponse.AddrByGpsInfo)
    }
}
