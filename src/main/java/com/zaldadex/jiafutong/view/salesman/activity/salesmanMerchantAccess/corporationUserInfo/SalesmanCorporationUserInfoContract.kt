/*
 * Defines the MVP contract for a corporate user info screen that uploads photos and queries an
 * account's real-name data. The presenter's two methods take no arguments, so the inputs they
 * need, such as paths, card and ID numbers, dates and types, are pulled from the View's getters.
 * Results go back through the View's show callbacks. The View also receives TakePhoto capture
 * results and permission invocation callbacks, so photo taking and its permission handling end in
 * the same screen.
 */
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
        /**
         * Every getter except getOfficeCode is declared nullable, so a presenter reading them has
         * to handle missing input.
         */
        fun getFaceFrontPath(): String?
        fun getCertStartTime(): String?
        fun getPhotoPath(): String?
        fun getCardPhotoType(): String?
        fun getCardNumber(): String?
        fun getFaceBackPath(): String?
        fun getCertEndTime(): String?
        fun getSubBranchName(): String?
        fun getOcrType(): String?
        fun getUploadSide(): String?
        fun getAccountNo(): String?
        fun getOfficeCode(): String
        fun getAccountType(): String?
        fun getHandHeldPath(): String?
        fun getIdNumber(): String?
        fun showBankcardDetail(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showBankcard(item: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showUploadedPic(uploadPic: UploadPicResponse.UploadPicInfo)
        /**
         * Success and failure each receive an UploadPicInfo rather than a plain message string.
         */
        fun showUploadError(uploadPic: UploadPicResponse.UploadPicInfo)
        fun showErrorTip(msg: String?)
        fun showAccountRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun showMerchantInfo(item: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(item: MerchantStatusResponse.MerchantStatusInfo)
    }
}
