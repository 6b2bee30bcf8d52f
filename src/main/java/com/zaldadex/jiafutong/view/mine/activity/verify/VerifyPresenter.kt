/*
 * Validates the typed code and sends two requests: sendCode asks for a code for the stored user's
 * mobile, and submit posts the withdrawal with amount, type and code. Both replies reach
 * handleSuccess and are sorted by response class. A data code of "0000" selects the success
 * callback and any other code the failure path. A null data body triggers no callback at all.
 */
package com.zaldadex.jiafutong.view.mine.activity.verify

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawResponse
import com.zaldadex.jiafutong.utils.SPUtils

class VerifyPresenter : BasePresenter<VerifyContract.View>(), VerifyContract.Presenter {

    /**
     * 验证验证码
     *
     * @return true : 表示验证码错误
     */
    private fun validateCode(): Boolean {

        // When no view is attached this returns false, which means "valid".
        val mView = mvpView ?: return false

        when {
            mView.getVerifyCode().isBlank() ->{
                mView.showToast("验证码不能为空")
                return true
            }
            // Only a minimum length is enforced: "12345" gets this toast, a 7-character code
            // passes, and "   " is caught by the blank check first.
            mView.getVerifyCode().length < 6 -> {
                mView.showToast("请输入长度6位的验证码")
                return true
            }
            else -> return false
        }

    }

    override fun submit() {
        if(validateCode()) return
        val params = getParams()
        // Null amount or type values are put into the params as they are.
        params["drawAmount"] = mvpView?.getTradeAmount()
        params["settAccType"] = mvpView?.getTradeType()
        params["verifyCode"] = mvpView?.getVerifyCode()
        request(apiRepository.getOfficeDraw(mvpView?.addCommonParams(params)!!))

    }

    override fun sendCode() {
        val params = getParams()
        params["type"] = "4"
        // The mobile is null when no user info is stored, and it is put into the params anyway.
        val phone = SPUtils.getUserInfo()?.mobile
        params["mobile"] = phone
        params["oemUid"] = SPUtils.getString("OEM_UID")
        request(apiRepository.sendVerifyCodeForReset(mvpView?.addCommonParams(params)!!))

    }

    // A request that ends in an error instead of a reply turns the send button back on.
    override fun showError(error: String) {
        super.showError(error)
        mvpView?.enableSendButton()
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse){
            response.data?.apply {
                // Any other code, for example "1001", passes the same info to onSendCodeFailure,
                // which re-enables the button and toasts msg.
                if (code == "0000"){
                    mvpView?.onSendCodeSuccess(this)
                } else {
                    mvpView?.onSendCodeFailure(this)
                }
            }
        } else if(response is OfficeDrawResponse) {
                response.data?.let{
                    if (it.code == "0000"){
                        mvpView?.onOfficeDrawSuccess(it)
                    } else {
                        // The message goes to the tip dialog, whose confirm closes the activity.
                        mvpView?.showMessage(it.msg)
                    }
                }
        }
    }
}
