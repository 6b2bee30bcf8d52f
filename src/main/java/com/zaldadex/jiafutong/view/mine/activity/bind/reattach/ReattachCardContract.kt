/*
 * Defines the two sides of the card-replacement screen's MVP pair. The View supplies form values
 * through getters and receives results through callbacks. The Presenter exposes the three requests
 * the View triggers: bank lookup, code send and submit.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.reattach

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse

interface ReattachCardContract {

    interface View : MvpView {
        fun getSubBranchCode(): String?
        fun getSubBranchName(): String?
        fun onVerifyCodeFailed(it: VerifyCodeInfo)
        /**
         * One bank lookup result is split between these two by its code: "0000" goes to
         * onBankInfoLoaded and any other code goes to clearBankName.
         */
        fun onBankInfoLoaded(it: BankResponse.BankInfo)
        fun showAuthResult(it: RealNameAuthResponse.RealNameAuthInfo)
        fun onVerifyCodeSent(it: VerifyCodeInfo)
        fun clearBankName(it: BankResponse.BankInfo)
        fun enableSendButton()
        fun getPhone(): String
        fun getAccountNo(): String
        fun getVerifyCode(): String
        fun getBankName(): String?
        fun getBankCode(): String?
        fun getProvinceCode(): String
        fun getCityCode(): String
        fun getAreaCode(): String
        fun getOfficeAddress(): String
        fun showAuthError(msg: String)
    }

    interface Presenter: MvpPresenter<View> {
        fun queryBankInfo()
        fun sendCode()
        fun submitReattach()
    }
}
