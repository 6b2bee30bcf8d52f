package com.zaldadex.jiafutong.view.newUserVerify.userverify

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface UserVerifyContract {
    interface Presenter : MvpPresenter<View> {
        fun requestRealNameInfo()
        fun requestMerchantStatus()
        fun requestUpload()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getBranchName(): String?
        fun getMerchantNo(): String
        fun getContactName(): String?
        fun getAddress(): String?
        fun getCardNo(): String?
        fun getMerchantName(): String
        fun getPhone(): String?
        fun getEmail(): String?
        fun getRegion(): String?
        fun getIdNo(): String?
        fun getLicenseNo(): String?
        fun getIndustry(): String?
        fun getCompanyName(): String?
        fun getLegalPerson(): String?
        fun getBankAccount(): String?
        fun getBankName(): String?
        fun showMessage(msg: String?)
        fun onMerchantStatusLoaded(it: MerchantStatusResponse.MerchantStatusInfo)
        fun onMerchantStatusUpdated(it: MerchantStatusResponse.MerchantStatusInfo)
        fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onTradeDetailLoaded(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun onCompanyAccountChecked(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun onIncomeLoaded(it: PerMercIncomeResponse.PerMercIncomeInfo)
        fun onTradeDetailChanged(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showErrorMsg(msg: String?)
        fun onBackPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onFrontPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }
}
