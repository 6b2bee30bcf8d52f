package com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the small-business info screen and its presenter: the view hands out form
 * values and shows results.
 */
interface SmallBusinessInfoContract {

    interface Presenter : MvpPresenter<View> {

        fun loadData()
        fun submit()
        /**
         * Accepts null, so implementations must handle the case with no saved item.
         */
        fun fillUserInfo(info: SmallAccessUserInfo.SmallAccessUserInfoItem?)
        fun queryMerchantStatus()
    }

    /**
     * Extending the TakePhoto listeners makes the screen itself the receiver of photo results and
     * invoke callbacks.
     */
    interface View :
        MvpView,
        TakePhoto.TakeResultListener,
        InvokeListener {

        fun showTradeDetailInfo(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        /**
         * Every form getter returns String?, so callers must handle a missing value for any field.
         */
        fun getBusinessLicenseNo(): String?

        fun getLegalPersonName(): String?

        fun getShopName(): String?

        fun getShopAddress(): String?

        fun getContactPhone(): String?

        fun getBankAccount(): String?

        fun showShopCode(storeCode: String?)

        fun getMerchantType(): String?

        fun showTradeDetailInfoAgain(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showErrorMessage(msg: String?)

        fun showLocationAddress(info: AddrByGpsResponse.AddrByGpsInfo)

        fun getIndustryCode(): String?

        fun getAreaCode(): String?

        fun showBusinessLicensePic(info: UploadPicResponse.UploadPicInfo)

        fun getBusinessLicensePicUrl(): String?

        fun showIdCardPic(info: UploadPicResponse.UploadPicInfo)

        fun showImageConfig(info: MerImgCfgListResponse.MerImgCfgListResponseInfo)

        fun getIdCardNo(): String?

        fun getStorePicUrl(): String?

        fun getContactName(): String?

        fun getProvinceCode(): String?

        fun getCityCode(): String?

        fun getUserToken(): String?

        fun getOfficeCode(): String?

        fun getEmail(): String?

        fun getMerchantName(): String?

        fun getBusinessScope(): String?
    }
}
