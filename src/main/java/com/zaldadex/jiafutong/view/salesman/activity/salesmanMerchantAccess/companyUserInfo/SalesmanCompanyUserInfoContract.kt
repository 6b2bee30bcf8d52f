/*
 * Sets the MVP contract for the company user-information step. The presenter queries the real-name
 * record, uploads a picture and queries the bank card. The view gives back certificate paths and
 * dates, bank fields and photo keys through getters, and shows the results.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.companyUserInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SalesmanCompanyUserInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun queryRealName()
        fun uploadPic()
        fun queryBankcard()
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun getCertFacePath(): String?
        fun getCertStartTime(): String?
        fun getResultPath(): String?
        fun getCertEndTime(): String?
        fun getBankType(): String?
        fun getRemark(): String?
        fun getImageType(): String?
        fun getCertBackPath(): String?
        fun getOfficeCode(): String
        fun getCertBodyPath(): String?
        fun getOcrSuccess(): String?
        fun getImagePath(): String?
        fun getPhotoKey(): String?
        fun getAccountNo(): String?
        fun getSubBranchName(): String?
        fun fillRealnameInfo(realnameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showBankcardError(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * fillMerchantStatus and showMerchantStatus take the same MerchantStatusInfo type. Either
         * one may be called with one response.
         */
        fun fillMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo)
        fun showRealNameError(msg: String?)
        fun showMerchantStatus(status: MerchantStatusResponse.MerchantStatusInfo)
        fun fillBankcardInfo(bankObj: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * Upload failure and success both receive UploadPicInfo, so the caller decides the
         * outcome.
         */
        fun showUploadError(obj: UploadPicResponse.UploadPicInfo)
        fun showUploadedPhoto(obj: UploadPicResponse.UploadPicInfo)
    }
}
