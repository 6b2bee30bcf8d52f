/*
 * Builds the device-list and bind requests from values read off the view, and routes both
 * responses back to it. pageIndex is the only state kept between calls. It resets to 1 unless the
 * view is in load-more mode, and it advances after each successful page that is not the last, so
 * consecutive load-more calls walk through the pages.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.chooseRelationDevice

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class SalesmanChooseRelationDevicePresenter : BasePresenter<SalesmanChooseRelationDeviceContract.View>(), SalesmanChooseRelationDeviceContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 20
    override fun loadDevices(b: Boolean) {
        val view = mvpView

        // 非加载更多时从第一页开始
        if (view?.getPageMode() != 3) {
            pageIndex = 1
        }

        val params = getParams()
        // The list query flips the model type: a view value of "1" is sent as "2", anything else
        // as "1"; submitBind sends the view's value unchanged.
        params["modelType"] = if (view?.getModelType() == "1") {
            "2"
        } else {
            "1"
        }
        params["merOfficeUid"] = view?.getOfficeCode()
        params["operType"] = "1"
        params["merOpenStatus"] = "1"
        params["sn"] = view?.getSn()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        val httpParams = view?.addCommonParams(params)
        request(apiRepository.getDevicesInfo(httpParams!!), b)
    }

    override fun submitBind(b: Boolean) {
        val params = getParams()
        val selected = mvpView
        // With nothing selected, only a toast is shown and no request goes out.
        if (selected != null && selected.getSelectedUids().isEmpty()) {
            mvpView?.showToast("请选择您要关联的设备")
            return
        }
        val view = mvpView
        params["modelType"] = view?.getModelType()
        params["merOfficeUid"] = view?.getOfficeCode()
        params["operType"] = "1"
        params["merOpenStatus"] = "1"
        params["sn"] = view?.getSn()
        // joinToString uses its default ", " separator, so uids a and b are sent as "a, b".
        params["uidList"] = view?.getSelectedUids()?.joinToString()
        request(apiRepository.getDeviceInline(view?.addCommonParams(params)!!), b)
    }



    override fun handleSuccess(response: BaseResponse<*>) {
        val view = mvpView
        if (response is DevicesInfoResponse) {
            val fixedCodeDeviceInfo = if (response.data != null) {
                response.data as DevicesInfoResponse.DevicesInfo
            } else {
                return
            }
            // Only code "0000" counts as success; any other code shows the response message as an
            // error.
            if (fixedCodeDeviceInfo.code == "0000") {
                var totalPage = 1
                if (response.data != null) {
                    totalPage = fixedCodeDeviceInfo.totalPage ?: 1
                }
                // Worked example with three pages: page 1 arrives with pageIndex 1, which becomes
                // 2, and load-more stays on; page 2 moves it to 3; page 3 matches totalPage and is
                // shown as the last.
                if (totalPage > pageIndex) {
                    pageIndex++
                    view?.showDevices(fixedCodeDeviceInfo.fixedCodeDeviceInfo, false)
                } else if (totalPage === pageIndex) {
                    // 最后一页
                    view?.showDevices(fixedCodeDeviceInfo.fixedCodeDeviceInfo, true)
                } else if (totalPage == 1) {
                    // A totalPage below pageIndex, such as 0, lands in these branches, which only
                    // call showEmpty.
                    view?.showEmpty()
                } else {
                    view?.showEmpty()
                }
            } else {
                view?.showDevicesError(fixedCodeDeviceInfo.msg)
            }
        } else if (response is DeviceInlineResponse) {
            // A null data field ends handling without navigating.
            val deviceUnInline = if (response.data != null) {
                response.data as DeviceInlineResponse.DeviceInline
            } else {
                return
            }
            view?.navigateToUnInline(deviceUnInline)
        }
    }
}
