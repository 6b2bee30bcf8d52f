/*
 * Fetches pages of devices for the view's office code and turns each response into a view call.
 * The pageIndex value persists between calls, and it advances only after a successful page when
 * more pages remain.
 */
package com.zaldadex.jiafutong.view.salesman.activity.devicesManage

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanDevicesInfoResponse

/**
 *描述：商户设备查询
 */
class DeviceManagePresenter : BasePresenter<DeviceManageContract.View>(), DeviceManageContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 20

    override fun loadDevices(showLoading: Boolean) {
        // Anything but a next-page load restarts at page 1. A next-page load reuses the index
        // advanced by the last success.
        if (mvpView?.getPageState() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["merOfficeUid"] = mvpView?.getOfficeCode()
        params["pageSize"] = pageSize.toString() + ""
        params["pageIndex"] = pageIndex.toString()// 第几页
        request(apiRepository.getSalesmanDevicesInfo(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is SalesmanDevicesInfoResponse -> response.data?.run {
                if ("0000" == this.code) {
                    // A missing totalPage counts as one page.
                    val totalPageResponse = response.data?.totalPage ?: 1
                    // For example, with totalPage 3 and pageIndex 1, page one is shown with
                    // loadEnd false and pageIndex becomes 2. Once pageIndex reaches 3, the page is
                    // shown with loadEnd true. A total below the index, such as 0, falls through
                    // to showEmpty.
                    if (totalPageResponse > pageIndex) {
                        pageIndex++
                        mvpView?.showDevices(deviceInfoVoList, false)
                    } else if (totalPageResponse == pageIndex) {
                        mvpView?.showDevices(deviceInfoVoList, true)
                    } else if (totalPageResponse == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    // Any code other than "0000" passes the server message to the view.
                    mvpView?.showDevicesError(this.msg)
                }
            }
        }
    }
}
