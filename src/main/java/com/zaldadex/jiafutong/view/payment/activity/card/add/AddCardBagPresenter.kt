/*
 * Validates and submits the bank card binding form, sends the SMS code, looks up a bank by card
 * number and loads existing bind details. Submit and code sending share one validation routine
 * that reads two fields, cardType and needVerifyCode, which each of those entry points sets before
 * validating. Responses come back through handleSuccess, which picks the success or error callback
 * by payload code and passes the whole payload either way.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.add

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

class AddCardBagPresenter : BasePresenter<AddCardBagContract.View>(), AddCardBagContract.Presenter {
    /**
     * submitBindCard sets this to "1" and sendVerifyCode sets it to "0"; only "1" makes validation
     * check the SMS code, so requesting a code does not need one filled in.
     */
    var needVerifyCode = "0"

    /**
     * 校验表单
     */
    private fun validateBindCardForm(): Boolean {
        mvpView?.let {
            if (it.name.isBlank()) {
                it.showToast("请输入真实姓名")
                return true
            }
            if (it.idCard.isBlank()) {
                it.showToast("请输入身份证号")
                return true
            }
            if (!RegexUtil.isIdCard(it.idCard)) {
                it.showToast("请输入合法的身份证号")
                return true
            }
            if (it.cardNumber.isBlank()) {
                it.showToast("请输入银行卡号")
                return true
            }
            // Only cardType "1" skips this check; a null argument becomes the text "null" through
            // toString, so it still requires the area.
            if (cardType != "1") {
                if (it.openArea.isBlank()) {
                    it.showToast("请输入开户地区")
                    return true
                }
            }
            if (it.openBank.isNullOrBlank()) {
                it.showToast("请选择开户银行")
                return true
            }
            if (it.phone.isBlank()) {
                it.showToast("请输入预留手机号")
                return true
            }
            // A 10-digit entry stops here, while an 11-character one goes on to the PhoneUtils
            // check.
            if (it.phone.length != 11) {
                it.showToast("请输入正确的预留手机号")
                return true
            }
            if (!PhoneUtils.isMobileNumber(it.phone)) {
                it.showToast("手机号码格式错误")
                return true
            }
            if (needVerifyCode == "1") {
                if (it.verifyCode.isBlank()) {
                    it.showToast("请填写短信验证码")
                    return true
                }
                // When submitting, a code of "12345" fails here, while six or more characters
                // pass.
                if (it.verifyCode.length < 6) {
                    it.showToast("请输入正确的短信验证码")
                    return true
                }
            }
        }
        return false
    }

    /**
     * validateBindCardForm reads this field and submit sends it as the cardType parameter; each
     * entry point overwrites it with its own argument.
     */
    var cardType = "0"

    override fun submitBindCard(cardType: String?) {
        this.cardType = cardType.toString()
        // Both fields must be set before validation runs, since validateBindCardForm reads them.
        needVerifyCode = "1"
        if (validateBindCardForm()) {
            return
        }
        val params = getParams()
        params["accountName"] = mvpView?.name
        params["certNumber"] = mvpView?.idCard
        params["cardNumber"] = mvpView?.cardNumber
        params["bankProvince"] = mvpView?.bankProvince
        params["bankCity"] = mvpView?.bankCity
        params["bankCounty"] = mvpView?.bankCounty
        params["bankName"] = mvpView?.bankName
        params["accountBank"] = mvpView?.accountBank
        params["openBankCode"] = mvpView?.openBankCode
        params["openBankName"] = mvpView?.openBankName
        params["phoneNumber"] = mvpView?.phone
        params["verifyCode"] = mvpView?.verifyCode
        params["cardType"] = this.cardType
        request(apiRepository.addOnlineOfficeBankcard(mvpView?.addCommonParams(params)!!))
    }

    override fun sendVerifyCode(cardType: String?) {
        this.cardType = cardType.toString()
        needVerifyCode = "0"
        if (validateBindCardForm()) {
            // A failed validation also resets the view's countdown state; submit does not do this.
            mvpView?.resetVerifyCodeState()
            return
        }
        val params = getParams()
        params["mobile"] = mvpView?.phone// 手机号
        params["type"] = "12"
        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
    }

    override fun queryBankByCardNo() {
        val params = getParams()
        params["bankCardNo"] = mvpView?.cardNumber
        // Passes false in the second request slot, where AliPayPresenter forwards its showLoading
        // flag.
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    override fun queryBindCardDetail() {
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Payloads with code "0000" go to the success callback; otherwise the whole payload, not just
     * a message, goes to the error callback. Null data and unlisted response types produce no
     * callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showOfficeSprataBindCardDetail(it)
                    } else {
                        mvpView?.showOfficeSprataBindCardDetailError(it)
                    }
                }
            }
            is AddOnlineOfficeBankcardResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showOnlineOfficeBankcard(it)
                    } else {
                        mvpView?.showOnlineOfficeBankcardError(it)
                    }
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showVerifyCodeSuccess(it)
                    } else {
                        mvpView?.showVerifyCodeError(it)
                    }
                }
            }
            is BankResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showBankInfo(it)
                    } else {
                        mvpView?.showBankInfoError(it)
                    }
                }
            }
        }
    }
}
