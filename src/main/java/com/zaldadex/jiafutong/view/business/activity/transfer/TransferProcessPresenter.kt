/*
 * Checks that a transfer target is chosen, then sends the product code, serial numbers and target
 * office to chgOfficeDevice. The parameters are wrapped by the view's addCommonParams before
 * sending. handleSuccess turns the result code into either a success dialog or a message.
 */
package com.zaldadex.jiafutong.view.business.activity.transfer

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.base.VerifyCodeResponse

class TransferProcessPresenter : BasePresenter<TransferProcessContract.View>(),
    TransferProcessContract.Presenter {

    /**
     * Returns true to mean abort, which happens when the shown target name is null or blank. With
     * no view attached it returns false and submission goes on.
     */
    private fun checkSelection(): Boolean {
        val mvpView = mvpView
        if (mvpView != null) {
            val name = mvpView.getName()
            if (name.isNullOrBlank()) {
                mvpView.showToast("请选择要转让的对象")
                return true
            }
        }
        return false
    }

    override fun submitTransfer() {
        if (checkSelection()) return

        // The base params are extended with the three values the view exposes.
        val params = getParams()
        params["productCode"] = mvpView?.productCode
        params["productSN"] = mvpView?.productSn
        params["toOfficeCode"] = mvpView?.toOfficeCode
        val observable =
            apiRepository.chgOfficeDevice(encryptParam = mvpView?.addCommonParams(params)!!)
        request(observable)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VerifyCodeResponse) {
            val data = response.data
            if (data != null) {
                // "0000" opens the success dialog, and any other code shows data.msg. A null data
                // or another response type does nothing.
                if (data.code == "0000") {
                    mvpView?.showTransferSuccess(data)
                } else {
                    mvpView?.showMessage(data.msg)
                }
            }
        }
    }
}
