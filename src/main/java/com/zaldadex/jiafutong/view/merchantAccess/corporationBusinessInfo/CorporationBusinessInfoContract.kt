package com.zaldadex.jiafutong.view.merchantAccess.corporationBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.CorporationAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for corporation business info. It follows the company business-info contract and adds
 * fields such as fax, website, founding date and registered capital.
 */
interface CorporationBusinessInfoContract {

    /**
     * Photo capture results and permission-invoke callbacks reach this view through the TakePhoto
     * listeners.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        /**
         * Every getter may return null, so the presenter must treat unset fields as absent.
         */
        fun getShopName(): String?

        fun getCompanyName(): String?

        fun getOfficeEmail(): String?

        fun getCreditCode(): String?

        fun getLegalRepId(): String?

        fun getLicenseExpiry(): String?

        fun getOperatingPeriod(): String?

        fun getAreaCode(): String?

        fun getRegistrationAddress(): String?

        fun getMobile(): String?

        fun getContactName(): String?

        fun getContactPhone(): String?

        fun getWebsite(): String?

        fun getEmail(): String?

        fun getLegalName(): String?

        fun getIndustryCode(): String?

        fun getBusinessScope(): String?

        fun getPhone(): String?

        fun getRemark(): String?

        fun getAccountType(): String?

        fun getBusinessHours(): String?

        fun getBankName(): String?

        fun getRegNo(): String?

        fun getIndustry(): String?

        fun getFax(): String?

        fun getStreetNo(): String?

        fun getFoundedDate(): String?

        fun getProvince(): String?

        fun getRegCapital(): String?

        fun getCity(): String?

        fun getRegion(): String?

        fun getAddressDetail(): String?

        fun getZipCode(): String?

        fun getNote(): String?

        fun getLicenseNo(): String?

        fun getShortName(): String?

        fun showTradeDetail(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showMessage(message: String?)

        fun fillTradeDetail(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showErrorMessage(msg: String?)

        /**
         * This contract names the method fillAddress, while the company contract uses
         * fillAddressByGps for the same AddrByGpsInfo payload.
         */
        fun fillAddress(data: AddrByGpsResponse.AddrByGpsInfo)

        /**
         * uploadPic names no side, so these separate callbacks carry the front or back
         * distinction.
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

        /**
         * The item is nullable, so implementations must accept null.
         */
        fun applyAccessUserInfo(info: CorporationAccessUserInfo.CorporationAccessUserInfoItem?)

        fun loadAddrByGps()

        fun queryBankcard()

    }

}
