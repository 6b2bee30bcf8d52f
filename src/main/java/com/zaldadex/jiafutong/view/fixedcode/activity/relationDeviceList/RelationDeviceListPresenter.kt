/*
 * Builds the request parameters for loading one page of associated devices and for unbinding
 * devices, sends them through apiRepository with request, and routes both kinds of reply in
 * handleSuccess by response type. pageIndex is the only paging state. loadDevices resets it to 1
 * unless the view reports state 3, and handleSuccess advances it only when more pages remain.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.relationDeviceList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

class RelationDeviceListPresenter : BasePresenter<RelationDeviceListContract.View>(), RelationDeviceListContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 20

    override fun unbindDevice(showLoading: Boolean) {
        getParams()?.apply {
            put("sn",mvpView?.getSn())
            // joinToString uses its default separator ", ", so the single uid the screen stores is
            // sent as it is.
            put("uidList", mvpView?.getUidList()?.joinToString())
        }?.let {
            val observer = apiRepository.uninlineDevice(mvpView?.addCommonParams(it)!!)
            request(observer, showLoading)
        }
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is DevicesInfoResponse) {
            response.data?.apply {
                // Only code "0000" is handled as success; any other code sends the reply's msg to
                // the view's error callback.
                if (code == "0000") {
                    var rowTotal = 1
                    response?.data?.run {
                        rowTotal = totalPage
                    }
                    // With totalPage 3 and pageIndex 1, the index becomes 2 and the page is shown
                    // as not the end. When the page-3 reply arrives with pageIndex 3, it is shown
                    // as the end and the index is not advanced. With totalPage 0, showEmpty is
                    // called.
                    if (rowTotal > pageIndex) {
                        pageIndex++
                        mvpView?.showDevices(fixedCodeDeviceInfo, false)
                    } else if (rowTotal == pageIndex) {
                        mvpView?.showDevices(fixedCodeDeviceInfo, true)
                    } else if (rowTotal == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showDeviceError(msg)
                }
            }
        } else if (response is DeviceInlineResponse){
            response.data?.apply {
                if (code == "0000") {
                    // The view reloads the list from page one when this success reaches it.
                    mvpView?.onUnbindSuccess(this)
                } else {
                    mvpView?.showUnbindError(msg)
                }
            }
        }
    }

    override fun loadDevices(showLoading: Boolean) {
        // the page index is kept only while loading more (state 3)
        if (mvpView?.getLoadState() != 3) {
            pageIndex = 1
        }
        // The request is sent only when getParams returns a map. pageIndex is written after any
        // reset above, so a first load or a refresh always asks for page 1.
        getParams()?.apply {
            put("modelType","2")
            put("merOpenStatus", "0")
            put("sn", mvpView?.getSn())
            put("pageSize", pageSize.toString())
            put("pageIndex", pageIndex.toString())
        }?.let {
            val deviceInlineInfo = apiRepository.getDeviceInlineInfo(mvpView?.addCommonParams(it)!!)
            request(deviceInlineInfo, showLoading)
        }
    }
}
