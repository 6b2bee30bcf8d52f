/*
 * Builds the device query for the bind-result screen and returns the outcome to its view.
 * requestBindStatus pulls sn, model type and office uid from the view and sends a one-item,
 * first-page request. handleSuccess delivers the list on code "0000" and sends the message to
 * showDevicesError otherwise.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class SalesmanBindResltPresenter :
        BasePresenter<SalesmanBindResultContract.View>(),
        SalesmanBindResultContract.Presenter {
    override fun requestBindStatus(showLoading: Boolean) {
        val params = getParams()
        // The model type is flipped: a bound type of "1" queries "2", and anything else, including
        // "null", queries "1".
        if (mvpView?.getModelType() == "1") {
            params.put("modelType", "2")
        } else {
            params.put("modelType", "1")
        }

        params.put("merOfficeUid", this.mvpView?.getMerOfficeUid())
        params.put("operType", "1")
        params.put("merOpenStatus", "1")
        params.put("sn", this.mvpView?.getSn())
        params.put("pageSize", "1")
        params.put("pageIndex", "1") // 生成参数

        // The !! throws if there is no view or addCommonParams returns null.
        request(apiRepository.getDevicesInfo(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        super.handleSuccess(response)
        if (response is DevicesInfoResponse) {
            val devicesInfo = response.data
            // A response without data reaches neither onDevicesLoaded nor showDevicesError.
            if (devicesInfo != null) {
                if (devicesInfo.code == "0000") {
                    mvpView?.onDevicesLoaded(devicesInfo.fixedCodeDeviceInfo, false)
                } else {
                    mvpView?.showDevicesError(devicesInfo.msg)
                }
            }
        }
    }
}
