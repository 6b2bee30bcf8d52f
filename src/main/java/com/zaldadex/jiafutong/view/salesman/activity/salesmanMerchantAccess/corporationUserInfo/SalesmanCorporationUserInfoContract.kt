package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCorporationUserInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun uploadPic()
        fun queryAccountRealName()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getAccountName(): String?
        fun getAddress(): String?
        fun getBankCardNo(): String?
        fun getBranchName(): String?
        fun getCompanyName(): String?
        fun getContact(): String?
        fun getContactPhone(): String?
        fun getExpireDate(): String?
        fun getIdNumber(): String?
        fun getIssueDate(): String?
        fun getLicenseNo(): String?
        fun getMerchantName(): String
        fun getMobile(): String?
        fun getOfficeCode(): String?
        fun getOpenBank(): String?
        fun showBankcardDetail(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBankcard(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showFrontPic(uploadPic: UploadPicResponse.UploadPicInfo)
        fun showBackPic(uploadPic: UploadPicResponse.UploadPicInfo)
        fun showErrorTip(msg: String?)
        fun showAccountRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showMerchantInfo(item: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(item: MerchantStatusResponse.MerchantStatusInfo)
    }
}
