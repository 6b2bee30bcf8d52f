/*
 * Sends the QR info query and the bind request, reading the URL or serial from the view at call
 * time and adding the view's common parameters. Both responses arrive at the shared handleSuccess.
 * It tells them apart by class, sends code "0000" to the matching success callback, and passes the
 * inner msg to the error callback otherwise.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindEquipment

import android.text.TextUtils
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

/**
 * @description :扫一扫绑定设备
 */
class BindEquipmentScanPresenter  : BasePresenter<BindEquipmentScanContract.View>(),
    BindEquipmentScanContract.Presenter{




    override fun queryByQrCodeUrl() {
        val params = getParams()
        // When the view returns an empty URL, the qrCodeUrl parameter is left out, but the query
        // is still sent.
        if (!TextUtils.isEmpty(mvpView?.getQrCodeUrl())) {
            params["qrCodeUrl"] = mvpView?.getQrCodeUrl()

        }
        // Requires an attached view: with mvpView null, the !! throws NullPointerException.
        request(apiRepository.getCriterionQrCodeInfo(mvpView?.addCommonParams(params)!!))

    }

    override fun bindBySerialNumber() {
        val params = getParams()
        params["qrCodeSn"] = mvpView?.getSerialNumber()
        request(apiRepository.bindCriterionQrCode(mvpView?.addCommonParams(params)!!))
    }


    override fun handleSuccess(response: BaseResponse<*>) {
        // Both requests report here, so the response class decides which view callback runs. Other
        // response types are ignored.
        if (response is BindCriterionQrCodeUrlResponse) {

            val data = response.data
            if (response.code == "0000") {
                mvpView?.onBindSuccess(data)
            } else {
                // The error text comes from the data object, so a null data gives a null message.
                mvpView?.showBindError(data?.msg)
            }


        } else if (response is QueryCriterionQrCodeInfoResponse) {
            val data = response.data
            if (response.code == "0000") {
                mvpView?.showQueryResult(data)
            } else {
                mvpView?.showQueryError(data?.msg)
            }

        }

    }


    
}
