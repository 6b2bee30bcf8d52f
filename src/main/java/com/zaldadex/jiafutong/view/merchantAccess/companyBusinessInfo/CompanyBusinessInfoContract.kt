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

/**
 * Contract between the company business-info screen and its presenter. The presenter reads form
 * values through the View getters and returns results through the show and fill callbacks.
 */
interface CompanyBusinessInfoContract {

    /**
     * The view also implements the TakePhoto result listener and InvokeListener, so photo capture
     * results and permission-invoke callbacks arrive here.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Every getter may return null, so the presenter must handle a field that was never filled
         * in.
         */
        fun getShopName(): String?

        fun getCompanyName(): String?

        fun getCreditCode(): String?

        fun getLegalRepId(): String?

        fun getLicenseExpiry(): String?

        fun getOperatingPeriod(): String?

        fun getRegistrationAddress(): String?

        fun getContactName(): String?

        fun getContactPhone(): String?

        fun getEmail(): String?

        fun getLegalName(): String?

        fun getIndustryCode(): String?

        fun getBusinessScope(): String?

        fun getPhone(): String?

        fun getAccountType(): String?

        fun getBusinessHours(): String?

        fun getBankName(): String?

        fun getRegNo(): String?

        fun getIndustry(): String?

        fun getStreetNo(): String?

        fun getProvince(): String?

        fun getCity(): String?

        fun getRegion(): String?

        fun getAddressDetail(): String?

        fun getZipCode(): String?

        fun getNote(): String?

        fun getLicenseNo(): String?

        fun showTradeDetail(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showMessage(message: String?)

        fun fillTradeDetail(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showErrorMessage(msg: String?)

        fun fillAddressByGps(data: AddrByGpsResponse.AddrByGpsInfo)

        /**
         * uploadPic takes no argument naming the side, so the presenter's choice between these two
         * callbacks decides which slot the result fills.
         */
        fun showFrontPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showBackPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showImageConfig(data: MerImgCfgListResponse.MerImgCfgListResponseInfo)

        fun fillBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun uploadPic()

        fun loadImageConfig()

        fun loadAddrByGps()

        /**
         * The item is nullable, so implementations must accept null.
         */
        fun applyUserInfo(info: CompanyAccessUserInfo.CompanyAccessUserInfoItem?)

        fun queryBankcard()

    }
}
