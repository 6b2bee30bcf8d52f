package com.zaldadex.jiafutong.view.newUserVerify.userBankCard

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateRealAuthResponse

import java.util.HashMap

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface UserBankCardContract {
    /**
     * Also receives TakePhoto capture results and permission-invoke callbacks, so the implementing
     * screen handles picking the front and back pictures.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {

        fun onFrontPicUploaded(data: UploadPicResponse.UploadPicInfo)

        fun onBackPicUploaded(data: UploadPicResponse.UploadPicInfo)

        fun onBankInfoLoaded(data: BankResponse.BankInfo)

        fun showErrorMsg(msg: String?)

        fun onRealAuthUpdated(data: UpdateRealAuthResponse.UpdateRealAuthInfo)

        fun onRealNameAuthSuccess(data: RealNameAuthResponse.RealNameAuthInfo)

        fun onFaceAuthUpdated(data: UpdateFaceAuthResponse.UpdateFaceAuthInfo)

        fun onRealNameAuthResult(data: RealNameAuthResponse.RealNameAuthInfo)

        /**
         * These input getters may return null, so callers must check before building request
         * parameters.
         */
        fun getPhone(): String?

        fun getAccountName(): String?

        fun getBankCardNo(): String?

        fun getVerifyCode(): String?

        fun clearInputs()

        fun onVerifyCodeResult(data: VerifyCodeInfo)

        /**
         * Success and failure both deliver the same query payload, so a failed query still carries
         * the server's response data.
         */
        fun onBankcardQuerySuccess(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun onBankcardQueryFailed(data: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun onSendCodeSuccess(data: VerifyCodeInfo)

        fun showTipMsg(msg: String?)

        fun onBankSelected(data: BankResponse.BankInfo)


    }

    interface Presenter : MvpPresenter<View> {
        /**
         * The caller passes a ready-built map; this contract fixes no keys.
         */
        fun updateRealAuth(params: HashMap<String, String>)

        fun sendVerifyCode(mobile: String)

        fun checkCompanyAccount(companyAccount: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun submitCompanyAccount(companyAccount: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun bindCompanyAccount(companyAccount: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        fun submitBankCard()
    }
}
