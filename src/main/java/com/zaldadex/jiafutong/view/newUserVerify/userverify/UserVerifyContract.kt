/*
 * Defines the MVP pairing for the user-verification screen, where the presenter loads real-name
 * info and merchant status and uploads pictures. The three presenter calls take no arguments. The
 * view instead exposes the form values as getters: name, ID number, certificate dates, bank card
 * and account numbers, and the front, back and handheld photo paths. Results come back through
 * typed callbacks, with separate success and failure paths for merchant status, the bank-card
 * query and picture upload. TakePhoto.TakeResultListener and InvokeListener let the same view
 * receive photo results and permission callbacks.
 */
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
        /**
         * The String? getters may return null, while getIdNumber and getRealName promise non-null
         * values.
         */
        fun getStatusTag(): String?
        fun getIdNumber(): String
        fun getBackPhotoPath(): String?
        fun getCertEndTime(): String?
        fun getUploadHint(): String?
        fun getRealName(): String
        fun getPhotoPath(): String?
        fun getPhotoKey(): String?
        fun getDefaultStatus(): String?
        fun getFrontPhotoPath(): String?
        fun getAccountNo(): String?
        fun getHandheldPhotoPath(): String?
        fun getBankCardNo(): String?
        fun getVerifyType(): String?
        fun getCertStartTime(): String?
        fun getCardSideType(): String?
        fun showMessage(msg: String?)
        fun onMerchantStatusFailed(it: MerchantStatusResponse.MerchantStatusInfo)
        fun onMerchantStatusLoaded(it: MerchantStatusResponse.MerchantStatusInfo)
        fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onTradeDetailLoaded(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun onCompanyAccountChecked(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun onIncomeLoaded(it: PerMercIncomeResponse.PerMercIncomeInfo)
        fun onTradeDetailChanged(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showErrorMsg(msg: String?)
        fun onPicUploadFailed(it: UploadPicResponse.UploadPicInfo)
        fun onPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }
}
