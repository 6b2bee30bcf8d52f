package com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the micro-merchant access screen: the presenter loads status, bank card, real-name
 * and income data, and the view renders each result.
 */
interface SmallUserInfoAccessContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Takes a non-null MicroMerchantsInfo; check for null before calling.
         */
        fun fillMicroMerchantInfo(info: MicroMerchantsInfo)
        fun submit()
        fun loadMerchantStatus()
        fun loadBankcardInfo()
        fun loadAccountRealName()
        fun loadIncomeInfo()
    }

    /**
     * As on the small-business screen, photo results and invoke callbacks are delivered to the
     * view.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getShopName(): String?

        fun getLegalPersonName(): String?

        fun showTradeDetailInfo(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)

        fun showIncomeInfo(info: PerMercIncomeResponse.PerMercIncomeInfo)

        fun showTradeDetailInfoAgain(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)

        fun getBranchName(): String?

        fun getBankCode(): String?

        fun showMerchantStatusAgain(info: MerchantStatusResponse.MerchantStatusInfo)

        fun showBusinessLicensePic(info: UploadPicResponse.UploadPicInfo)

        fun showIdCardPic(info: UploadPicResponse.UploadPicInfo)

        fun getMerchantNo(): String?

        fun getBankAccount(): String?

        fun showAccountRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        /**
         * msg may be null; implementations must tolerate that.
         */
        fun showErrorMessage(msg: String?)

        fun getIdCardNo(): String?

        fun getContactName(): String?

        fun getProvinceCode(): String?

        fun getCityCode(): String?

        fun getAreaCode(): String?

        fun getUserToken(): String?

        fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankcardInfoAgain(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun getMerchantName(): String?

        fun showShopCode(storeCode: String?)

        fun getBusinessScope(): String?

        fun getStorePicUrl(): String?
    }
}
