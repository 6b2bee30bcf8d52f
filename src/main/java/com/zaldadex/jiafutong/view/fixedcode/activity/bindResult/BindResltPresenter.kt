/*
 * Loads the device list for the activated SN and hands the result back to BindResltActivity
 * through the contract's View. queryDevices sends a paged request, and handleSuccess routes a
 * "0000" reply to showDeviceList and other codes to showDeviceListError.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class BindResltPresenter : BasePresenter<BindResultContract.View>(), BindResultContract.Presenter {

    /**
     * 查询设备列表
     */
    override fun queryDevices(showLoading: Boolean) {
        val params = getParams()
        // The filters are modelType "2" and merOpenStatus "1", for the SN read back from the view.
        // With pageSize and pageIndex both set to 1, one row of the first page is requested.
        params["modelType"] = "2"
        params["merOpenStatus"] = "1"
        params["sn"] = mvpView?.getSerialNumber()
        params["pageSize"] = "1"
        params["pageIndex"] = "1"
        request(apiRepository.getDevicesInfo(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        super.handleSuccess(response)
        if (response is DevicesInfoResponse) {
            val devicesInfo = response.data
            if (devicesInfo == null) {
                // A reply without data updates nothing, so the view keeps its current state.
                return
            }
            if ("0000" == devicesInfo.code) {
                mvpView?.showDeviceList(devicesInfo.fixedCodeDeviceInfo, false)
            } else {
                // A non-"0000" code goes to showDeviceListError, not to showDeviceList.
                mvpView?.showDeviceListError(devicesInfo.msg)
            }
        }
    }
}
