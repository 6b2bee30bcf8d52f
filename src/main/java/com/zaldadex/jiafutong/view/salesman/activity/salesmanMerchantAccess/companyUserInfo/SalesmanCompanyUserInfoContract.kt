package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the company user info screen.
 */
interface SalesmanCompanyUserInfoContract {
    /**
     * Photo capture results and permission callbacks reach the view through the TakePhoto and
     * InvokeListener interfaces.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        override fun showError(it: String?)

        /**
         * companyId is the only non-null property in this view; every other field may be null.
         */
        val companyId: String

        val address: String?

        fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo)

        val nationality: String?

        val nationalityCode: String?
        val legalName: String?
        val idNumber: String?
        val mobile: String?
        val region: String?
        val postCode: String?
        fun fillMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo)

        fun showFrontPhoto(it: UploadPicResponse.UploadPicInfo)
        fun showBackPhoto(it: UploadPicResponse.UploadPicInfo)
        fun showRealNameInfo(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        val userName: String?
        val idType: String?
        val idExpiry: String?
        val birthday: String?
        val job: String?
        val email: String?
        fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun fillBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }

    /**
     * None of these actions take arguments, so anything they submit must be read from the View
     * properties.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadInfo()

        fun submitInfo()

        fun queryRealName()

        fun queryBankcard()

    }

}
