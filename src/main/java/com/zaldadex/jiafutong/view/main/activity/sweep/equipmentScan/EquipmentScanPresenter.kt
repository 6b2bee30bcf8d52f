/*
 * Builds the QR-code info request from the code the view holds and routes the reply to the view's
 * success or error callback.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

class EquipmentScanPresenter : BasePresenter<EquipmentScanContract.View>(),
    EquipmentScanContract.Presenter {

    override fun submitEquipmentScan() {
        val map = getParams()
        // Blank values are left out of the map, so the request carries only the keys that have a
        // code.
        if (!TextUtils.isEmpty(mvpView?.getQrCodeSn())){
            map["qrCodeSn"] = mvpView?.getQrCodeSn()
        }
        if (!TextUtils.isEmpty(mvpView?.getQrCodeUrl())){
            map["qrCodeUrl"] = mvpView?.getQrCodeUrl()
        }
        request(apiRepository.getCriterionQrCodeInfo(mvpView?.addCommonParams(map)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        super.handleSuccess(response)
        // Responses of any other type are ignored here after the base handling.
        when (response) {
            is QueryCriterionQrCodeInfoResponse ->{
                val mDetail = response.data
                // A response code of "0000" counts as success; otherwise the message inside data
                // is shown, which is null when data is null.
                if (response.code == "0000"){
                    mvpView?.onQrCodeInfoLoaded(mDetail)
                }else{
                    mvpView?.showQrCodeInfoError(mDetail?.msg)
                }
            }
            else -> {
            }

        }
    }

}
