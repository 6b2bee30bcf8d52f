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
        fun updateFaceAuth(map: HashMap<String, String>)
    }

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        fun onVerifyCodeResult(it: VerifyCodeInfo)
        fun onRealNameAuthSuccess(it: RealNameAuthResponse.RealNameAuthInfo)
        fun onSendCodeSuccess(it: VerifyCodeInfo)
        fun onBankInfoLoaded(it: BankResponse.BankInfo)
        fun onBankSelected(it: BankResponse.BankInfo)
        fun onFrontPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onBackPicUploaded(it: UploadPicResponse.UploadPicInfo)
        fun onRealAuthUpdated(it: UpdateRealAuthResponse.UpdateRealAuthInfo)
        fun onFaceAuthUpdated(it: UpdateFaceAuthResponse.UpdateFaceAuthInfo)
        fun showTipMsg(msg: String?)
        fun showErrorMsg(msg: String?)
        fun getVerifyCode(): String?
        fun getBankCardNo(): String?
        fun getAccountName(): String?
        fun getPhone(): String?
        fun clearInputs()
        fun onRealNameAuthResult(it: RealNameAuthResponse.RealNameAuthInfo)
        fun onBankcardQueryFailed(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
        fun onBankcardQuerySuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)
    }
}
