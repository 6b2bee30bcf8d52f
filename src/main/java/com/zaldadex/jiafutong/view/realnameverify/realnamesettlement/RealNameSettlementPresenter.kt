/*
 * Drives the real-name settlement form. Each public method builds a parameter map from getParams()
 * and fills it from the View, a caller's map or a CompanyAccountRealNameItem. It then lets the
 * View add its common parameters and hands the resulting API call to request(). Replies are
 * handled in handleSuccess, which picks a View callback by response type and by whether the
 * payload code is "0000". SMS sending and settlement submission check the input first, toast the
 * first field that fails and then send nothing. Every request needs an attached View, since
 * addCommonParams is reached through a non-null assertion.
 */
package com.zaldadex.jiafutong.view.realnameverify.realnamesettlement

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

import java.util.HashMap

class RealNameSettlementPresenter : BasePresenter<RealNameSettlementContract.View>(),
    RealNameSettlementContract.Presenter {

    // 认证类型，0是不需要短信验证，1是需要短信验证
    var verifyType: String = "0"

    /**
     * Dispatches on the concrete response type: a null data payload is ignored, code "0000" goes
     * to the success callback, and any other code goes to the matching error callback or a toast.
     * Responses of any other type are dropped here. Example: a BankResponse whose data code is
     * "9999" reaches showBankInfoError with the whole BankInfo.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is RealNameAuthResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showRealNameAuthSuccess(it)
                } else {
                    // For this response type a failure surfaces only as a toast with the payload
                    // message, not through a dedicated View callback.
                    mvpView?.showToast(it.msg)
                }
            }
        } else if (response is VerifyCodeResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showSmsCodeSent(it)
                } else {
                    mvpView?.showSmsCodeFailed(it)
                }
            }
        } else if (response is BankResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showBankInfo(it)
                } else {
                    mvpView?.showBankInfoError(it)
                }
            }
        } else if (response is AddrByGpsResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showAddrByGps(it)
                } else {
                    mvpView?.showAddrError(it.msg)
                }
            }
        } else if (response is UpdateFaceAuthResponse) {
            val info = response.data
            info?.let {
                if (it.code == "0000") {
                    mvpView?.showFaceAuthResult(it)
                } else {
                    mvpView?.showSubmitError(it.msg)
                }
            }
        }
    }

    /**
     * Returns true when a check fails, after toasting that field's message. Returns false when
     * every check passes or no View is attached, and callers treat true as stop. The checks run in
     * this order: name, ID number (present, then format), card number, region, bank, phone
     * (present, exactly 11 characters, then mobile format) and, only when verifyType is "1", the
     * SMS code.
     */
    private fun validateInput(): Boolean {
        mvpView?.let {
           if (it.getName().isNullOrBlank()) {
                it.showToast("请输入真实姓名")
                return true
            }
            if (it.getIDCardNo().isNullOrBlank()) {
                it.showToast("请输入身份证号")
                return true
            }
            if (!RegexUtil.isIdCard(it.getIDCardNo())) {
                it.showToast("请输入合法的身份证号")
                return true
            }
            if (it.getBankCardNo().isNullOrBlank()) {
                it.showToast("请输入银行卡号")
                return true
            }
            if (it.getOpenRegion().isNullOrBlank()) {
                it.showToast("请选择开户地区")
                return true
            }
            if (it.getBankName().isNullOrBlank()) {
                it.showToast("请选择开户银行")
                return true
            }
            if (it.getPhone().isNullOrBlank()) {
                it.showToast("请输入预留手机号")
                return true
            }
            // Example: a 10-character phone passes the blank check but stops here, so PhoneUtils
            // never sees it.
            if (it.getPhone().length != 11) {
                it.showToast("请输入正确的预留手机号")
                return true
            }
            if (!PhoneUtils.isMobileNumber(it.getPhone())) {
                it.showToast("手机号码格式错误")
                return true
            }
            if (verifyType == "1") {
                if (it.getSmsCode().isNullOrBlank()) {
                    it.showToast("请填写短信验证码")
                    return true
                }
                // Codes of six or more characters pass, since only shorter ones are rejected and
                // the length is not capped.
                if (it.getSmsCode().length < 6) {
                    it.showToast("请输入正确的短信验证码")
                    return true
                }
            }
        }

        return false
    }

    /**
     * Sends the item's certificate dates, account number, image fields and centerUid without
     * validating any of them; null fields go into the map as they are.
     */
    override fun submitCompanyAccount(companyAccountRealNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        val mParams = getParams()
        mParams["certStime"] = companyAccountRealNameItem.certStime
        mParams["certEtime"] = companyAccountRealNameItem.certEtime
        mParams["accountNo"] = companyAccountRealNameItem.accountNo
        mParams["certFace"] = companyAccountRealNameItem.certFace
        mParams["certBack"] = companyAccountRealNameItem.certBack
        mParams["certBody"] = companyAccountRealNameItem.certBody
        mParams["bankImg"] = companyAccountRealNameItem.bankImg
        mParams["centerUid"] = companyAccountRealNameItem.centerUid
        request(apiRepository.updateRealAuth(mvpView?.addCommonParams(mParams)!!))
    }

    override fun submitBankCard() {
        val mParams = getParams()
        // Spaces are stripped, so a formatted number such as "6222 1234 5678" is sent as
        // "622212345678".
        mParams["bankCardNo"] = mvpView?.getBankCardNo()?.replace(" ", "")
        request(apiRepository.getBank(mvpView?.addCommonParams(mParams)!!), false)
    }

    override fun fetchAddrByGps() {
        val mParams = getParams()
        mParams["latitude"] = mvpView?.getLatitude()
        mParams["longitude"] = mvpView?.getLongitude()
        request(apiRepository.getAddrByGps(mvpView?.addCommonParams(mParams)!!))
    }

    override fun submitParams(hashMap: HashMap<String, String>) {
        val mParams = getParams()
        // putAll lets the caller's entries replace any same-named base parameters.
        mParams.putAll(hashMap)
        request(apiRepository.checkFaceAuth(mvpView?.addCommonParams(mParams)!!))
    }

    override fun sendSmsCode() {
        // Reset before validating, so the SMS code checks in validateInput are skipped for this
        // call and no code is needed to request one.
        verifyType = "0"
        if (validateInput()) {
            // On a failed check the View's SMS code field is cleared and no request is made.
            mvpView?.clearSmsCode()
            return
        }
        val mParams = getParams()
        mParams["phone"] = mvpView?.getPhone()
        mParams["sendType"] = "1"
        request(apiRepository.sendVerifyCodeForLogin(mvpView?.addCommonParams(mParams)!!))
    }

    override fun submitRealNameSettlement(companyAccountRealNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        val mParams = getParams()
        // Checks stop at the first empty field, in this order: account number, bank code, open
        // city, bank card image, then name. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(companyAccountRealNameItem.accountNo)) {
            mvpView?.showToast("请输入银行卡号")
            return
        }
        if (TextUtils.isEmpty(companyAccountRealNameItem.bankCode)) {
            mvpView?.showToast("请选择开户银行")
            return
        }
        if (TextUtils.isEmpty(companyAccountRealNameItem.openCity)) {
            mvpView?.showToast("请输入开户地区")
            return
        }
        if (TextUtils.isEmpty(companyAccountRealNameItem.bankImg)) {
            mvpView?.showToast("请上传银行卡号面照片")
            return
        }
        try {
            // A one-character name is rejected here; the non-null assertion is reached only after
            // the emptiness check in the same condition has passed.
            if (TextUtils.isEmpty(companyAccountRealNameItem.realName) || companyAccountRealNameItem.realName!!.length < 2) {
                mvpView?.showToast("请输入完整姓名")
                return
            }
        } catch (e: Exception) {
            // a failing name check does not block the submission
        }

        // officeName and certDate are always sent empty, and certType is always "1", whatever the
        // item holds.
        mParams["officeName"] = ""
        mParams["officeAddr"] = companyAccountRealNameItem.officeAddr
        mParams["verifyCode"] = companyAccountRealNameItem.verifyCode
        mParams["realName"] = companyAccountRealNameItem.realName
        mParams["certType"] = "1"
        mParams["certDate"] = ""
        mParams["certStime"] = companyAccountRealNameItem.certStime
        // The literal end date "长期" is sent as "00000000"; any other value, including null, passes
        // through unchanged.
        if (companyAccountRealNameItem.certEtime == "长期") {
            mParams["certEtime"] = "00000000"
        } else {
            mParams["certEtime"] = companyAccountRealNameItem.certEtime
        }
        mParams["certNo"] = companyAccountRealNameItem.certNo
        mParams["openProvince"] = companyAccountRealNameItem.openProvince
        mParams["openCity"] = companyAccountRealNameItem.openCity
        mParams["openCounty"] = companyAccountRealNameItem.openCounty
        mParams["bankName"] = companyAccountRealNameItem.bankName
        mParams["bankCode"] = companyAccountRealNameItem.bankCode
        // Only the account number has its spaces removed; other fields such as reservedMobile are
        // sent as stored in the item.
        mParams["accountNo"] = companyAccountRealNameItem.accountNo?.replace(" ", "")
        mParams["reservedMobile"] = companyAccountRealNameItem.reservedMobile
        mParams["certFace"] = companyAccountRealNameItem.certFace
        mParams["certBack"] = companyAccountRealNameItem.certBack
        mParams["certBody"] = companyAccountRealNameItem.certBody
        mParams["bankImg"] = companyAccountRealNameItem.bankImg

        request(apiRepository.checkRealNameAuth(mvpView?.addCommonParams(mParams)!!))
    }
}
