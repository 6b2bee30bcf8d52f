/*
 * Declares the presenter and view pair for a small-user onboarding screen. The presenter has four
 * actions: real-name check, saving a bank-card OCR result, ID-card photo upload and merchant
 * creation. The view shows each reply, including bank-card, income, merchant-status and account
 * real-name data, and returns form values such as image paths, certificate dates and OCR flags
 * through its getters. Like the small-business contract, the view also listens for TakePhoto
 * results and permission callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallUserInfo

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

interface SmallUserInfoAccessContract {
    interface Presenter : MvpPresenter<View> {
        fun getRealNameAuthenticationResult()
        fun saveBankcardOcrResult()
        fun uploadIdCardPic()
        fun createMerchant()
    }

    /**
     * Photo picking and permission results arrive on this same view through the two listener
     * interfaces.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun showTradeDetailError(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showUploadError(info: UploadPicResponse.UploadPicInfo)
        fun showPhotoUploaded(info: UploadPicResponse.UploadPicInfo)
        fun showErrorMessage(msg: String?)
        /**
         * Real-name failures have their own message callback, separate from showErrorMessage.
         */
        fun showRealNameError(msg: String?)
        fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        /**
         * Both showBankcardInfo and this success callback take QueryOnlineOfficeBankcardInfo, so
         * one reply type serves both display and save confirmation.
         */
        fun saveOcrResultSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun showIncomeInfo(info: PerMercIncomeResponse.PerMercIncomeInfo)
        fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showTradeDetailInfo(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        /**
         * The getters from here down supply request fields to the presenter. Each returns a
         * nullable String.
         */
        fun getPhotoType(): String?
        fun getCertEndTime(): String?
        fun getIdFacePath(): String?
        fun getIdBackPath(): String?
        fun getHandHeldPath(): String?
        fun getBankBackPath(): String?
        fun getBankFrontPath(): String?
        fun getOcrType(): String?
        fun getCertStartTime(): String?
        fun getAccountNo(): String?
        fun getUploadType(): String?
        fun getImagePath(): String?
        fun getOcrResultFlag(): String?
        fun getBusCode(): String?
        fun getSubName(): String?
        fun showMerchantStatusAgain(info: MerchantStatusResponse.MerchantStatusInfo)
    }
}
