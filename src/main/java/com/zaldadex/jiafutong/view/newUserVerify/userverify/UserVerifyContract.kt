package com.zaldadex.jiafutong.view.newUserVerify.userverify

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

interface UserVerifyContract {
    /**
     * Also receives TakePhoto capture results and permission-invoke callbacks for the front and
     * back picture uploads.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * Form getters may return null, so callers must check each one before use.
         */
        fun getCompanyName(): String?
        fun getLegalPerson(): String?
        fun getIdNo(): String?
        fun getBankAccount(): String?
        fun getLicenseNo(): String?
        fun getIndustry(): String?
        fun getContactName(): String?
        fun getPhone(): String?
        fun getEmail(): String?
        fun getRegion(): String?
        fun getAddress(): String?
        fun getBankName(): String?
        fun getBranchName(): String?
        fun getCardNo(): String?

        fun getMerchantName(): String
        /**
         * Unlike the form getters, merchant name and number are declared non-null.
         */
        fun getMerchantNo(): String

        fun onTradeDetailLoaded(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun onMerchantStatusLoaded(data: MerchantStatusResponse.MerchantStatusInfo)
        fun onIncomeLoaded(data: PerMercIncomeResponse.PerMercIncomeInfo)

        fun onTradeDetailChanged(data: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun onMerchantStatusUpdated(data: MerchantStatusResponse.MerchantStatusInfo)
        fun onFrontPicUploaded(data: UploadPicResponse.UploadPicInfo)
        fun onBackPicUploaded(data: UploadPicResponse.UploadPicInfo)
        /**
         * Both outcomes carry the same query payload, so a failure still has the server's data.
         */
        fun onBankcardQuerySuccess(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onBankcardQueryFailed(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onCompanyAccountChecked(data: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showErrorMsg(msg: String?)
        /**
         * Both message callbacks accept null text.
         */
        fun showMessage(msg:String?)
    }

    interface Presenter : MvpPresenter<View> {

        fun loadMerchantStatus()

        fun loadIncome()

        fun checkStatus()

        fun loadMerchantInfo()

        fun refresh()

        fun queryTradeDetail()

        fun submitMicroMerchant(extensionInfo: MicroMerchantsInfo)

    }
}
