/*
 * Checks the bank-card edit form, requests an SMS code, submits the updated card account and loads
 * the current card details. sendVerifyCode and submitUpdate both call validateInput, and the
 * bindStep value each sets just before decides whether the SMS-code checks apply. Requests go
 * through the base class's request, and results come back in handleSuccess, which sends each
 * response type to its matching view callback.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.modify

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataAccountResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ModifyCardPresenter : BasePresenter<ModifyCardContract.View>(), ModifyCardContract.Presenter {
    override fun submitUpdate() {
        // Must be set before validateInput runs, because validateInput reads bindStep to add the
        // SMS-code checks on this path.
        bindStep = "1"
        if (validateInput()) return
        // The province and city codes fill both the office-location keys and the
        // openProvince/openCity keys, and the SMS code is sent under both verifyCode and
        // phoneCode.
        val params = getParams().apply {
            put("province", mvpView?.getProvinceCode())
            put("city", mvpView?.getCityCode())
            put("area", mvpView?.getCountryCode())
            put("officeName", "")
            put("officeAddr", mvpView?.getOfficeAddress().toString())
            put("verifyCode", mvpView?.getVerifyCode())
            put("realName", mvpView?.getName())
            put("certType", "1")
            put("openProvince", mvpView?.getProvinceCode())
            put("openCity", mvpView?.getCityCode())
            put("bankCode", mvpView?.getBankCode())
            put("bankName", mvpView?.getBankName())
            put("subCode", mvpView?.getSubBranchCode())
            put("subName", mvpView?.getSubBranchName())
            put("accountNo", mvpView?.getAccountNo())
            put("reservedMobile", mvpView?.getPhone())
            put("transId", "")
            put("phoneCode", mvpView?.getVerifyCode())
            put("certNo", mvpView?.getCertNo())
        }
        request(apiRepository.updateSprataAccount(mvpView?.addCommonParams(params)!!))
    }

    override fun loadCardDetail() {
        val params = getParams()
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Picks the branch by the response's runtime type. A null data field, or any response type not
     * listed, produces no view call. Only a data code of "0000" reaches the success callback; any
     * other code goes to the error or result callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardDetailResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") mvpView?.showBindCardDetail(data)
                    else mvpView?.showBindCardDetailError(data)
                }
            }
            is VerifyCodeResponse -> {
                response.data?.let { info ->
                    if (info.code == "0000") mvpView?.onSendCodeSuccess(info)
                    else mvpView?.onSendCodeFailed(info)
                }
            }
            is UpdateSprataAccountResponse -> {
                response.data?.let { data ->
                    if (data.code == "0000") mvpView?.onUpdateAccountSuccess(data)
                    else mvpView?.showUpdateAccountResult(data)
                }
            }
        }
    }

    override fun sendVerifyCode() {
        // With "0", validateInput skips the SMS-code checks, since no code has been sent yet.
        bindStep = "0"
        if (validateInput()) {
            // No request goes out when validation fails, so the send button is enabled again for
            // another try.
            mvpView?.enableSendButton()
            return
        }
        val params = getParams().apply {
            put("phone", mvpView?.getPhone())
            put("sendType", "2")
        }
        request(apiRepository.sendVerifyCodeForLogin(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Returns true when the input is invalid, after a toast for the first failing check in the
     * order below, so callers stop on true. Returns false when every check passes or when no view
     * is attached.
     */
    private fun validateInput(): Boolean {
        mvpView?.let { view ->
            when {
                view.getAccountNo().isNullOrBlank() -> {
                    view.showToast("请输入银行卡号")
                    return true
                }
                view.getAreaText().isNullOrBlank() -> {
                    view.showToast("请输入开户地区")
                    return true
                }
                mvpView?.getSubBranchCode().isNullOrBlank() -> {
                    mvpView?.showToast("请选择支行信息")
                    return true
                }
                view.getBankNameText().isNullOrBlank() -> {
                    view.showToast("请选择开户银行")
                    return true
                }
                view.getPhone().isNullOrBlank() -> {
                    view.showToast("请输入预留手机号")
                    return true
                }
                // Runs after the blank check, so a 10-digit number such as "1380013800" stops here
                // with the length message before the PhoneUtils format check is reached.
                view.getPhone()?.length != 11 -> {
                    view.showToast("请输入正确的预留手机号")
                    return true
                }
                !PhoneUtils.isMobileNumber(view.getPhone()) -> {
                    view.showToast("手机号码格式错误")
                    return true
                }
            }
            // The SMS-code checks apply only on the submit path, where submitUpdate has set
            // bindStep to "1".
            if (bindStep == "1") {
                when {
                    view.getVerifyCode().isNullOrBlank() -> {
                        view.showToast("请填写短信验证码")
                        return true
                    }
                    // A code shorter than 6 characters, such as "1234", is rejected here, while 6
                    // or more characters pass.
                    view.getVerifyCode().length < 6 -> {
                        view.showToast("请输入正确的短信验证码")
                        return true
                    }
                }
            }
        }
        return false
    }

    // "1" while submitting the update (SMS code required), "0" while sending the code
    var bindStep = "0"
}
