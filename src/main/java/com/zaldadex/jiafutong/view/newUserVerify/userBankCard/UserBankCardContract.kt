/*
 * Defines the MVP pairing for the bank-card verification step. The presenter takes an account item
 * or a phone number and starts a bank lookup, a picture upload, verification-code sending,
 * real-name checks or a face-auth update, and the view reports each outcome back. Most requests
 * have a success callback and a failure callback that take the same response type. The view also
 * supplies image paths and a photo key for uploads. Through TakePhoto.TakeResultListener and
 * InvokeListener it receives photo-capture results and permission callbacks from the TakePhoto
 * library.
 */
package com.zaldadex.jiafutong.view.newUserVerify.userBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface UserBankCardContract {
    interface Presenter : MvpPresenter<View> {
        fun queryBankInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun uploadPic()
        fun sendVerifyCode(phone: String)
        fun verifyRealNameWithCode(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        fun verifyRealName(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)
        /**
         * Takes a raw string map rather than a typed item, so the caller chooses the keys.
         */
        fun updateFaceAuth(map: HashMap<String, String>)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun onSendCodeFailed(it: VerifyCodeInfo)
        fun onRealNameAuthFailed(it: RealNameAuthResponse.RealNameAuthInfo)
        fun onSendCodeSuccess(it: VerifyCodeInfo)
        fun onBankInfoLoaded(it: BankResponse.BankInfo)
        fun onBankInfoFailed(it: BankResponse.BankInfo)
        fun onPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onPicUploadFailed(it: UploadPicResponse.UploadPicInfo)
        fun onRealAuthUpdated(it: UpdateRealAuthResponse.UpdateRealAuthInfo)
        fun onFaceAuthUpdated(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun showTipMsg(msg: String?)
        fun showErrorMsg(msg: String?)
        /**
         * These paths are nullable, so upload code must handle the case where no image has been
         * taken.
         */
        fun getFrontImagePath(): String?
        fun getBackImagePath(): String?
        fun getPhotoKey(): String?
        fun getImagePath(): String?
        fun clearInputs()
        fun onRealNameAuthSuccess(it: RealNameAuthResponse.RealNameAuthInfo)
        fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }
}
