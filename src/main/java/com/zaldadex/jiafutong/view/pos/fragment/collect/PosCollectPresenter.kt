/*
 * Checks the collection inputs, posts them with the common parameters to getMobilePosPay, and
 * routes the response code back to the view.
 */
package com.zaldadex.jiafutong.view.pos.fragment.collect

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.pos.MobilePosPayResponse

class PosCollectPresenter : BasePresenter<PosCollectContract.View>(),
    PosCollectContract.Presenter {

    override fun submitPay() {
        // validateInputs returns true when a check fails, after it has already shown a toast, so
        // submitPay stops here.
        if (validateInputs()) {
            return
        }

        val params = getParams()
        params["tranAmount"] = mvpView?.getAmount()
        params["deviceSN"] = mvpView?.getDeviceSn()
        // Longitude "120.1" and latitude "30.2" are sent as "+120.1/-30.2".
        params["deviceLocation"] = "+${mvpView?.getLongitude()}/-${mvpView?.getLatitude()}"

        request(
            apiRepository
                .getMobilePosPay(mvpView?.addCommonParams(params)!!)
        )
    }

    private fun validateInputs(): Boolean {
        // Checks run in the order amount, device serial, then coordinates, and only the first
        // failure is toasted.
        mvpView?.apply {
            val amount = getAmount()
            if (amount.isNullOrBlank()) {
                showToast("请输入交易金额！")
                return true
            }

            if (getDeviceSn().isNullOrBlank()) {
                showToast("设备序列号不能为空!")
                return true
            }

            if (getLongitude().isNullOrBlank() || getLatitude().isNullOrBlank()) {
                showToast("经纬度获取失败,请稍后尝试！")
                return true
            }
        }
        return false
    }

    override fun handleSuccess(result: BaseResponse<*>) {
        // Other response types and null data are ignored. "0000" starts the device payment, "0018"
        // goes to onPayFailed, and any other code shows its msg.
        if (result is MobilePosPayResponse) {
            result.data?.let {
                when (it.code) {
                    "0000" -> mvpView?.startPay(it)
                    "0018" -> mvpView?.onPayFailed(it)
                    else -> mvpView?.showMessage(it.msg)
                }
            }
        }
    }
}
