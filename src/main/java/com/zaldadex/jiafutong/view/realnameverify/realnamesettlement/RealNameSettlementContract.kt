/*
 * Defines the contract for a real-name settlement form. The presenter looks up an address from
 * coordinates, checks a bank card, sends an SMS code, submits face-auth parameters, and submits
 * company account or settlement data. The View renders each outcome through paired success and
 * error callbacks. It also supplies the form's fields through getters that the presenter reads
 * when building requests.
 */
package com.zaldadex.jiafutong.view.realnameverify.realnamesettlement

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse

import java.util.HashMap

interface RealNameSettlementContract {

    interface Presenter : MvpPresenter<View> {

        fun fetchAddrByGps()

        fun submitBankCard()

        fun sendSmsCode()

        fun submitParams(hashMap: HashMap<String, String>)

        fun submitCompanyAccount(companyAccountRealNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

        /**
         * RealNameSettlementPresenter checks the item's card, bank, city, image and name before
         * sending, whereas submitCompanyAccount sends its fields with no checks.
         */
        fun submitRealNameSettlement(companyAccountRealNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem)

    }

    interface View : MvpView {

        fun clearSmsCode()

        fun showAddrByGps(info: AddrByGpsResponse.AddrByGpsInfo)

        fun showAddrError(desc: String?)

        /**
         * showBankInfo and showBankInfoError both receive the full BankInfo; the presenter picks
         * one by whether its code equals "0000".
         */
        fun showBankInfo(info: BankResponse.BankInfo)

        fun showBankInfoError(info: BankResponse.BankInfo)

        /**
         * The same rule applies here: a VerifyCodeInfo with code "0000" goes to showSmsCodeSent,
         * any other code to showSmsCodeFailed.
         */
        fun showSmsCodeSent(info: VerifyCodeInfo)

        fun showSmsCodeFailed(info: VerifyCodeInfo)

        fun showRealNameAuthSuccess(info: RealNameAuthResponse.RealNameAuthInfo)

        fun showSubmitError(desc: String?)

        fun showFaceAuthResult(info: UpdateFaceAuthResponse.UpdateFaceAuthInfo)

        fun showTip(desc: String)

        /**
         * The location getters are nullable, and the presenter puts their values unchanged into
         * the latitude and longitude parameters.
         */
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getBankCardType(): String?
        fun getCityName(): String?
        fun getCountyCode(): String?
        fun getCertEndTime(): String?
        fun getBankCardNo(): String

        /**
         * 获取身份证号码
         */
        fun getIDCardNo(): String

        /**
         * 获取手机号
         */
        fun getPhone(): String

        /**
         * 获取短信验证码
         */
        fun getSmsCode(): String

        /**
         * 获取名字
         */
        fun getName(): String

        /**
         * 获取开户地区
         */
        fun getOpenRegion(): String

        fun getProvinceCode(): String?
        fun getBankName(): String?
        fun getCityCode(): String

        fun getAccountName(): String?

        fun getCertStartTime(): String?
        fun getOfficeName(): String?

        fun getAreaName(): String?
    }
}
