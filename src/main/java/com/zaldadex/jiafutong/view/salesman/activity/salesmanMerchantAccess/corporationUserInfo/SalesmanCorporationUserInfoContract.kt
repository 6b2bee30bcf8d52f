package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.corporationUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Pairs the corporate user info screen with its presenter: the getters hand form input to the
 * presenter, and the show methods receive its results.
 */
interface SalesmanCorporationUserInfoContract {
    /**
     * The View also receives TakePhoto capture results and permission callbacks, so photo picking
     * goes through this same object.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getContactPhone(): String?
        fun getMerchantName(): String?
        fun getIdNumber(): String?
        fun getAccountName(): String
        fun getAddress(): String?
        fun getCompanyName(): String?

        fun getBankCardNo(): String?
        fun getBranchName(): String?
        fun getLicenseNo(): String?

        fun getOfficeCode(): String?
        fun getMobile(): String?

        fun showErrorTip(msg: String?)
        fun showMerchantStatus(merchantInfo: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantInfo(info: MerchantStatusResponse.MerchantStatusInfo)
        /**
         * Front and back uploads report through separate callbacks, so each result lands in its
         * own slot.
         */
        fun showFrontPic(info: UploadPicResponse.UploadPicInfo)
        fun showBackPic(info: UploadPicResponse.UploadPicInfo)
        fun showAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showBankcard(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBankcardDetail(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun getIssueDate(): String?
        fun getExpireDate(): String?
        fun getContact(): String?
        fun getOpenBank(): String?
    }


    interface Presenter : MvpPresenter<View> {
        fun loadUserInfo()
        fun uploadPic()
        fun queryBankcard()
        fun submitInfo()
    }
}
