/*
 * Drives the bind-card screen: it reads field values from the view, validates them, builds request
 * parameter maps and routes typed responses back to the view. The shared bindMode field decides
 * whether validation also checks the SMS code. sendVerifyCode sets it to "0" and submitBindCard
 * sets it to "1" before validating, so each call overwrites the previous mode. handleSuccess
 * dispatches on the response type and treats data.code "0000" as success; other codes go to error
 * callbacks or, for real-name auth, a toast.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.card

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

/**
 * 绑卡
 */
class BindCardPresenter : BasePresenter<BindCardContract.View>(), BindCardContract.Presenter {
    /**
     * A value of "1" adds the verify-code checks to validateForm. Both actions overwrite it before
     * validating.
     */
    var bindMode = "0" //0 绑卡提交短信发送，1绑卡提交校验

    /**
     * 表单校验
     *
     * @return true 表示失败（已提示）
     */
    private fun validateForm(): Boolean {
        // Without an attached view, the method reports no failure.
        val v = mvpView ?: return false
        // Checks run in a fixed order and stop at the first failure, so each call shows at most
        // one toast.
        if (v.getName().isBlank()) {
            v.showToast("请输入真实姓名")
            return true
        }
        if (v.getIdCardNo().isBlank()) {
            v.showToast("请输入身份证号")
            return true
        }
        // The format check runs only after the blank check, so an empty ID gets the "enter ID"
        // prompt instead.
        if (!RegexUtil.isIdCard(v.getIdCardNo())) {
            v.showToast("请输入合法的身份证号")
            return true
        }
        if (v.getBankCardNo().isBlank()) {
            v.showToast("请输入银行卡号")
            return true
        }
        if (v.getOpenRegion().isBlank()) {
            v.showToast("请输入开户地区")
            return true
        }
        if (v.getOpenBank().isNullOrBlank()) {
            v.showToast("请选择开户银行")
            return true
        }
        if (v.getSubCode().isNullOrBlank()) {
            v.showToast("请选择支行信息")
            return true
        }
        if (v.getPhone().isBlank()) {
            v.showToast("请输入预留手机号")
            return true
        }
        // Length is checked before the pattern. For example, the 10-digit "1381234567" gets this
        // toast, not "手机号码格式错误".
        if(v.getPhone().length!=11){
            v.showToast("请输入正确的预留手机号")
            return true
        }
        if (!PhoneUtils.isMobileNumber(v.getPhone())) {
            v.showToast("手机号码格式错误")
            return true
        }
        // Only in submit mode. For example, "12345" fails the length check, while "1234567" passes
        // because there is no upper bound.
        if (bindMode == "1") {
            if (v.getVerifyCode().isBlank()) {
                v.showToast("请填写短信验证码")
                return true
            }
            if(v.getVerifyCode().length<6){
                v.showToast("请输入正确的短信验证码")
                return true
            }
        }
        return false
    }

    /**
     * The result arrives in handleSuccess as a BankResponse.
     */
    override fun queryBankInfo() {
        val params = getParams()
        params.put("bankCardNo", mvpView?.getBankCardNo())
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), false)
    }

    /**
     * Sends only the base and common params. The result arrives as
     * OfficeSprataBindCardDetailResponse.
     */
    override fun queryOfficeBindCardDetail() {
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * A response with null data triggers no callback, and response types not listed here are
     * ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is RealNameAuthResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showRealNameAuthSuccess(it)
                } else {
                    // A failed real-name auth shows the server message rather than calling an
                    // error callback.
                    mvpView?.showToast(it.msg)
                }
            }

            is VerifyCodeResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showVerifyCodeSuccess(it)
                } else {
                    mvpView?.showVerifyCodeError(it)
                }
            }

            is OfficeSprataBindCardDetailResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showOfficeBindCardDetail(it)
                } else {
                    mvpView?.showOfficeBindCardDetailError(it)
                }
            }

            is BankResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showBankSuccess(it)
                } else {
                    mvpView?.showBankError(it)
                }
            }
        }
    }

    /**
     *发送绑卡校验短信
     */
    override fun sendVerifyCode() {
        // Mode "0" keeps validation from demanding a code before one has been sent.
        bindMode = "0"
        if (validateForm()) {
            // This is the only path that notifies onFormInvalid.
            mvpView?.onFormInvalid()
            return
        }
        val params = getParams()
        params.put("phone", mvpView?.getPhone())
        params.put("sendType", "1")
        // The result comes back as VerifyCodeResponse and is handled in handleSuccess.
        request(apiRepository.sendVerifyCodeForLogin(mvpView?.addCommonParams(params)!!))
    }

    /**
     * 提交绑卡
     */
    override fun submitBindCard() {
        // Mode "1" makes validation require a verify code of at least 6 characters.
        bindMode = "1"
        if (validateForm()) return
        val params = getParams()
        // Province, city and area fill both the office address fields and the open*
        // account-location fields below.
        params.put("province", mvpView?.getProvince())
        params.put("city", mvpView?.getCity())
        params.put("area", mvpView?.getArea())
        // Fields the form does not collect are sent as empty strings rather than left out.
        params.put("officeName", "")
        params.put("officeAddr", mvpView?.getOfficeAddr().toString())
        params.put("verifyCode", mvpView?.getVerifyCode())
        params.put("realName", mvpView?.getName())
        params.put("certType", "1")
        params.put("certDate", "")
        params.put("certStime", "")
        params.put("certEtime", "")
        params.put("certNo", mvpView?.getIdCardNo())
        params.put("email", "")
        params.put("openProvince", mvpView?.getProvince())
        params.put("openCity", mvpView?.getCity())
        params.put("openCounty", mvpView?.getArea())
        params.put("bankName", mvpView?.getBankName())
        params.put("bankCode", mvpView?.getBankCode())
        params.put("subName", mvpView?.getSubBankName())
        params.put("subCode", mvpView?.getSubCode())
        params.put("accountNo", mvpView?.getBankCardNo())
        params.put("reservedMobile", mvpView?.getPhone())
        params.put("certFace", "")
        params.put("certBack", "")
        params.put("certBody", "")
        params.put("bankImg", "")
        params.put("bankImgBack", "")
        params.put("transId", "")
        // The same verify code is sent again under phoneCode, in addition to verifyCode.
        params.put("phoneCode", mvpView?.getVerifyCode())
        // Success arrives as RealNameAuthResponse with code "0000" and is passed to
        // showRealNameAuthSuccess.
        request(apiRepository.checkRealNameAuth(mvpView?.addCommonParams(params)!!))
    }
}
