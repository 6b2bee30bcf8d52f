package com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract for the company user-info step. Its form values come through nullable getters, as in
 * the business-info contract.
 */
interface CompanyUserInfoContract {

    /**
     * Photo results and permission-invoke callbacks reach this view through the TakePhoto
     * listeners.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun getAccountName(): String?

        fun getAccountType(): String?

        fun getIdNumber(): String?

        fun getLegalNameOnCard(): String?

        fun getIdType(): String?

        fun getIssueDate(): String?

        fun getExpiryDate(): String?

        fun getBusinessScope(): String?

        fun getNationality(): String?

        fun getCardNo(): String?

        fun getAddress(): String?

        fun getProvince(): String?

        fun getCity(): String?

        fun getRegion(): String?

        fun getMobile(): String?

        fun showMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo)

        fun fillMerchantStatus(data: MerchantStatusResponse.MerchantStatusInfo)

        /**
         * uploadImage takes no side argument, so front and back are told apart only by which of
         * these two callbacks is called.
         */
        fun showFrontPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showBackPhotoUploaded(data: UploadPicResponse.UploadPicInfo)

        fun showRealNameInfo(data: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun fillBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankcardInfo(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showMessage(message: String?)

    }

    /**
     * No presenter method takes parameters. Each one reads the values it needs from the View
     * getters when it is called.
     */
    interface Presenter : MvpPresenter<View> {
        fun uploadImage()

        fun loadMerchantStatus()

        fun loadRealNameInfo()

        fun submitCompanyInfo()
    }
}
