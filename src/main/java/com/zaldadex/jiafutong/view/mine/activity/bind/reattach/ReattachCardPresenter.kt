/*
 * Builds parameter maps from the View's getters and sends three requests through apiRepository: a
 * bank lookup by card number, an SMS code send and an account change. Every response comes back to
 * handleSuccess, which routes first by response class and then by data.code. Code "0000" goes to
 * the success callback and any other code to the failure one. sendCode and submitReattach run
 * validateInput first, and it returns true when the input is rejected.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.reattach

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.SPUtils

class ReattachCardPresenter : BasePresenter<ReattachCardContract.View>(), ReattachCardContract.Presenter {
    /**
     * Set to 0 by sendCode and 1 by submitReattach, and exposed through the getter and setter.
     */
    private var pendingAction = 0

    fun getPendingAction(): Int {
        return pendingAction
    }

    fun setPendingAction(pendingAction: Int) {
        this.pendingAction = pendingAction
    }

    override fun queryBankInfo() {
        val params = getParams()
        params.put("bankCardNo", mvpView?.getAccountNo())
        // showLoading is false because this runs on keystrokes. The !! requires an attached view
        // and throws otherwise.
        request(apiRepository.getBank(mvpView?.addCommonParams(params)!!), showLoading = false)
    }

    /**
     * A response whose data is null is dropped without a callback, and so is any response of
     * another class.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.onVerifyCodeSent(this)
                } else {
                    mvpView?.onVerifyCodeFailed(this)
                }
            }
        } else if (response is RealNameAuthResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.showAuthResult(this)
                } else {
                    mvpView?.showAuthError(this.msg)
                }
            }
        } else if (response is BankResponse) {
            response.data?.run {
                if (this.code == "0000") {
                    mvpView?.onBankInfoLoaded(this)
                } else {
                    mvpView?.clearBankName(this)
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    override fun sendCode() {
        pendingAction = 0

        // A true result means rejected, so this branch re-enables the send button that the click
        // handler disabled.
        if (validateInput()) {
            mvpView?.run {
                this.enableSendButton()
            }
            return
        } else {
            val params = getParams()
            params["mobile"] = mvpView?.getPhone()
            params["type"] = "5"
            // oemUid is read from stored preferences under OEM_UID.
            params["oemUid"] = SPUtils.getString("OEM_UID")

            request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))
        }
    }

    override fun submitReattach() {
        pendingAction = 1

        // On rejection it simply returns, since there is no button state to restore.
        if (validateInput()) {
            return
        } else {
            val params = getParams()
            params["province"] = mvpView?.getProvinceCode()
            params["city"] = mvpView?.getCityCode()
            params["area"] = mvpView?.getAreaCode()
            params["officeName"] = ""
            params["officeAddr"] = mvpView?.getOfficeAddress().toString()
            params["verifyCode"] = mvpView?.getVerifyCode()
            params["certType"] = "1"
            params["certDate"] = ""
            params["email"] = ""
            params["openProvince"] = ""
            params["openCity"] = ""
            params["bankCode"] = mvpView?.getBankCode()
            params["subCode"] = mvpView?.getSubBranchCode()
            params["accountNo"] = mvpView?.getAccountNo()
            params["reservedMobile"] = mvpView?.getPhone()
            params["bankName"] = mvpView?.getBankName()
            params["subName"] = mvpView?.getSubBranchName()

            request(apiRepository.officeModifyAccount(mvpView?.addCommonParams(params)!!))
        }
    }

    /**
     * Runs its checks in order and stops at the first failure, returning true: validatePhone, then
     * a chosen sub-branch, then PhoneUtils.isMobileNumber. The sub-branch check also applies to
     * sendCode, so a code can't be requested before a sub-branch is chosen. With no view attached
     * the run block is skipped and the result is false.
     */
    private fun validateInput(): Boolean {
        mvpView?.run {
            if (validatePhone(this.getPhone())) {
                return true
            }

            if (mvpView?.getSubBranchCode().isNullOrBlank()) {
                mvpView?.showToast("请选择支行信息")
                return true
            }

            if (!PhoneUtils.isMobileNumber(this.getPhone())) {
                this.showToast("手机号码格式错误")
                return true
            }
        }

        return false
    }
}
