/*
 * Validates the address form read from the view, sends it through operAddr, and routes the
 * ReceiveAddressResponse to the view's success or failure callback based on its code.
 */
package com.zaldadex.jiafutong.view.order.activity.address

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.utils.PhoneUtils

class AddressPresenter : BasePresenter<AddressContract.View>(),
    AddressContract.Presenter {
    override fun submitAddress() {
        // validateForm returns true when a check fails, so true here means stop; the toast has
        // already been shown.
        if (validateForm()) return
        val params = getParams()
        params["linkName"] = mvpView?.getLinkName()
        params["linkPhone"] = mvpView?.getLinkPhone()
        params["province"] = mvpView?.getProvinceCode()
        params["city"] = mvpView?.getCityCode()
        params["country"] = mvpView?.getCountryCode()
        params["addr"] = mvpView?.getAddress()
        params["status"] = mvpView?.getStatus()
        // The view's addCommonParams wraps the map before it goes to operAddr.
        request(apiRepository.operAddr(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ReceiveAddressResponse) {
            val info: ReceiveAddressResponse.ReceiveAddressInfo? = response.data
            // Responses of another type, or with null data, are ignored, so neither callback
            // fires.
            if (info != null) {
                // Only code "0000" counts as success; any other code, including null, goes to
                // onAddAddressFailed.
                if ("0000" == info.code) {
                    mvpView?.onAddAddressSuccess(info)
                } else {
                    mvpView?.onAddAddressFailed(info)
                }
            }
        }
    }

    private fun validateForm(): Boolean {
        val view = mvpView ?: return false
        if (view.getLinkName().isNullOrBlank()) {
            view.showToast("联系人姓名不能为空")
            return true
        }
        if (view.getLinkPhone().isNullOrBlank()) {
            view.showToast("请输入联系人手机号")
            return true
        }
        // Checks run in order and stop at the first failure. For example, a 10-digit phone passes
        // the blank check but fails here, before isMobileNumber runs.
        if (view.getLinkPhone()?.length != 11) {
            view.showToast("请输入正确的联系人手机号")
            return true
        }
        if (!PhoneUtils.isMobileNumber(view.getLinkPhone())) {
            view.showToast("手机号码格式错误")
            return true
        }
        if (view.getProvinceCode().isNullOrBlank()|| view.getCityCode().isNullOrBlank()|| view.getCountryCode().isNullOrBlank()) {
            view.showToast("请选择省市区")
            return true
        }
        if (view.getAddress().isNullOrBlank()) {
            view.showToast("详细地址不能为空")
            return true
        }
        return false
    }
}
