/*
 * Checks the activation form read from the view and, if every check passes, sends a merchant
 * registration request with operType "0". handleSuccess acts only on MerRegisterResponse and
 * chooses success or error by the code inside its data.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shjh

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.MerRegisterResponse

class ShjhPresenter : BasePresenter<ShjhContract.View>(), ShjhContract.Presenter {

    /**
     * Returns true when input is invalid, stopping at the first failing check after its toast;
     * false lets submit continue.
     */
    private fun validateInput(): Boolean {
        mvpView?.apply {
            if (getName().isNullOrBlank()) {
                showToast("商户名称不能为空")
                return true
            }
            // Bounds are inclusive: a 4-character name is rejected, 5 and 30 pass, and 31 is
            // rejected.
            if (getName()!!.length < 5 || getName()!!.length > 30) {
                showToast("请输入5～30个字的商户名称")
                return true
            }
            if (this@ShjhPresenter.validatePhone(getPhone())) return true
            if (getSn().isNullOrBlank()){
                showToast("SN号不能为空")
                return true
            }
        }
        return false
    }

    override fun submit() {
        if (validateInput())
            return
        val params = getParams()
        params["operType"]="0"
        params["merName"]=mvpView?.getName()
        // The same name is sent as both merName and realName.
        params["realName"]=mvpView?.getName()
        params["merMobile"]=mvpView?.getPhone()
        params["productSN"]=mvpView?.getSn()
        request(apiRepository.getMerRegister(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerRegisterResponse -> {
                // A response with null data produces no view callback at all.
                response.data?.apply {
                    if (code == "0000") {
                        mvpView?.showRegisterSuccess(this)
                    } else {
                        mvpView?.apply {
                            showRegisterError(msg)
                        }
                    }
                }
            }

        }

    }
}
