/*
 * Validates the address form read from the view, then sends a modify or delete request and routes
 * the reply back to the view. Both requests end in the same handleSuccess, so the status field
 * records which one was last started and chooses between the modify and delete callbacks. A
 * response code of "0000" counts as success, and any other code passes the data's msg to the
 * matching error callback.
 */
package com.zaldadex.jiafutong.view.order.activity.modifyAddress

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class ModifyAddressPresenter : BasePresenter<ModifyAddressContract.View>(), ModifyAddressContract.Presenter {

    /**
     * Set to "1" by submitModify and "2" by deleteAddress; handleSuccess treats any value other
     * than "1" as a delete.
     */
    private var status = "1"

    /**
     * Returns true when a check fails, after a toast for the first failing check only, and false
     * when every check passes.
     */
    private fun validateInput(): Boolean {
        val mvpView = mvpView ?: return false

        if (mvpView.getLinkName().isNullOrBlank()) {
            mvpView.showToast("姓名不能为空")
            return true
        }

        if (mvpView.getLinkPhone().isNullOrBlank()) {
            mvpView.showToast("请输入联系人手机号")
            return true
        }

        // This length check runs before the format check, so a 10-digit number gets this message
        // rather than the format message.
        if (mvpView.getLinkPhone()?.length != 11) {
            mvpView.showToast("请输入正确的联系人手机号")
            return true
        }

        if (!PhoneUtils.isMobileNumber(mvpView.getLinkPhone())) {
            mvpView.showToast("手机号码格式错误")
            return true
        }

        // All three area codes must be present, so a missing county code alone fails the form.
        if (mvpView.getProvinceCode().isNullOrBlank() ||
                mvpView.getCityCode().isNullOrBlank() ||
                mvpView.getCountryCode().isNullOrBlank()) {
            mvpView.showToast("请选择省市区")
            return true
        }

        if (mvpView.getAddr().isNullOrBlank()) {
            mvpView.showToast("详细地址不能为空")
            return true
        }

        return false
    }

    public fun getStatus() = status
    public fun setStatus(status: String) {
        this.status = status
    }

    override fun submitModify() {
        status = "1"
        val params = getParams()

        if (validateInput()) {
            return
        }

        // Values are read again from the view after validation. The sent status is the view's
        // switch value, not this presenter's status field.
        params["addrID"] = mvpView?.getAddrId()
        params["linkName"] = mvpView?.getLinkName()
        params["linkPhone"] = mvpView?.getLinkPhone()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["country"] = mvpView?.getCountryCode()
        params["addr"] = mvpView?.getAddr()
        params["status"] = mvpView?.getStatus()

        request(apiRepository.modifyOperAddr(mvpView?.addCommonParams(params)!!))
    }

    override fun deleteAddress() {
        // Marks the reply as a delete for handleSuccess.
        status = "2"
        val params = getParams()

        params["addrID"] = mvpView?.getAddrId()

        request(apiRepository.deleteOperAddr(mvpView?.addCommonParams(params)!!))

    }

    /**
     * Responses that are not VerifyCodeResponse, or that have null data, reach no view callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            response.data?.apply {
                if (this@ModifyAddressPresenter.status == "1") {
                    if (response.code == "0000") {
                        mvpView?.onModifySuccess(this)
                    } else {
                        mvpView?.showModifyError(msg)
                    }
                } else {
                    if (response.code == "0000") {
                        mvpView?.onDeleteSuccess(this)
                    } else {
                        mvpView?.showDeleteError(msg)
                    }
                }
            }

        }
    }
}
