/*
 * Turns view state into paged device-list and bind requests, then hands each response back to the
 * view according to its type. pageIndex is the page the next list request asks for. It drops to 1
 * unless the view is in load-more mode, and rises after each page that reports more pages. Bind
 * submission stops early with a toast when no uid is chosen.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.chooseRelationDevice

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

/**
 * 功能：选择关联设备presenter
 */
class ChooseRelationDevicePresenter : BasePresenter<ChooseRelationDeviceContract.View>(),
    ChooseRelationDeviceContract.Presenter {
    private var pageIndex: Int = 1
    private var pageSize: Int = 20

    override fun requestDeviceList(showLoading: Boolean) {
        // 上拉加载时保留当前页码，否则从第一页开始
        if (mvpView == null || mvpView!!.getLoadMode() != 3) {
            pageIndex = 1
        }
        val baseParams = getParams()
        baseParams["modelType"] = "2"
        baseParams["merOpenStatus"] = "1"
        baseParams["sn"] = mvpView?.getSn()
        baseParams["pageSize"] = pageSize.toString()
        baseParams["pageIndex"] = pageIndex.toString()
        val params = mvpView?.addCommonParams(baseParams)
        request(apiRepository.getDevicesInfo(params!!), showLoading)
    }

    override fun submitBind(showLoading: Boolean) {
        val baseParams = getParams()
        if (mvpView?.getUidList()?.size == 0) {
            mvpView?.showToast("请选择您要关联的设备")
            return
        }
        baseParams["sn"] = mvpView?.getSn()
        // joinToString uses its default ", " separator, so uids a and b are sent as "a, b".
        baseParams["uidList"] = mvpView?.getUidList()?.joinToString()
        val params = mvpView?.addCommonParams(baseParams)
        request(apiRepository.getDeviceInline(params!!), showLoading)
    }


    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is DevicesInfoResponse) {
            response.data?.let { deviceInfo ->
                if (deviceInfo.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3, page 1 bumps pageIndex to 2 before showing, so load-more
                    // asks for page 2. Page 3 then matches totalPage and ends paging.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showDeviceList(deviceInfo.fixedCodeDeviceInfo, theEnd = false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showDeviceList(deviceInfo.fixedCodeDeviceInfo, theEnd = true)
                    } else if (totalPage == 1) {
                        // Reached when totalPage is below pageIndex, such as 0 against 1.
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showErrorMsg(deviceInfo.msg)
                }
            }
        } else if (response is DeviceInlineResponse) {
           response.data?.let {data->
               mvpView?.returnUnInlineDevice(data)
           }
        }
    }


}
