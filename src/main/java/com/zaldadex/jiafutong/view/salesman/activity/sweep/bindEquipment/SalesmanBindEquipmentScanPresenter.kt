/*
 * Sends the query and bind requests for the bind-by-scan screen and routes each reply back to the
 * view. Both requests take their values from the view's getters, set operType to "1" and pass
 * through addCommonParams. handleSuccess tells the replies apart by response class and treats code
 * "0000" as success.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindEquipment

import android.text.TextUtils
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

class SalesmanBindEquipmentScanPresenter : BasePresenter<SalesmanBindEquipmentScanContract.View>(), SalesmanBindEquipmentScanContract.Presenter {

    override fun queryQrCodeInfo() {
        val params = getParams()
        // The code URL is sent only when it is non-empty; the office UID is always sent, even when
        // it is empty.
        if (!TextUtils.isEmpty(mvpView?.getQrCodeUrl())) {
            params.put("qrCodeUrl", mvpView?.getQrCodeUrl())
        }
        params.put("merOfficeUid", mvpView?.getMerOfficeUid())
        params.put("operType", "1")
        // The !! throws if no view is attached or addCommonParams returns null, so this must run
        // while the screen is alive.
        request(apiRepository.querySalemanCriterionQrCodeInfo(mvpView?.addCommonParams(params)!!))
    }

    override fun bindEquipment() {
        val params = getParams()
        params.put("qrCodeSn", mvpView?.getEquipmentSn())
        params.put("merOfficeUid", mvpView?.getMerOfficeUid())
        params.put("operType", "1")
        request(apiRepository.bindSalemanCriterionQrCodeUrl(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is BindCriterionQrCodeUrlResponse) {
            val data = response.data
            if (response.code == "0000") {
                mvpView?.onBindSuccess(data)
            } else {
                // The failure message comes from the data's msg, so a reply without data passes
                // null.
                mvpView?.onBindError(data?.msg)
            }
        } else if (response is QueryCriterionQrCodeInfoResponse) {
            val data = response.data
            if (response.code == "0000") {
                // The view checks the data's own code again before it stores the data.
                mvpView?.onQrCodeInfoLoaded(data)
            } else {
                mvpView?.onQueryError(data?.msg)
            }

        }
    }
}
