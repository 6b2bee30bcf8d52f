/*
 * Builds request parameters from the view's getters, sends the list or unbind call, and routes
 * each response by its type in handleSuccess back to the view. pageIndex persists between calls.
 * It is reset to 1 unless the view is in load-more mode, and it is advanced only after a page that
 * reports more pages remain, so the next load more asks for the following page.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.relationDeviceList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DeviceInlineResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse

/**
 * 当前页展示逻辑
 */
class SalesmanRelationDeviceListPresenter : BasePresenter<SalesmanRelationDeviceListContract.View>(), SalesmanRelationDeviceListContract.Presenter{

    /**
     * Page number sent with the next list request, counted from 1.
     */
    private var pageIndex = 1

    private var pageSize = 20

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is DevicesInfoResponse -> {
                response.data?.let {
                    if (it.code == "0000"){
                        // A missing totalPage counts as 1. Example with totalPage 3: page 1 gives
                        // 3 > 1, so pageIndex becomes 2 and theEnd is false; page 2 raises it to
                        // 3; page 3 gives 3 == 3, so theEnd is true and pageIndex stays 3.
                        val totalPage = response.data?.totalPage ?: 1
                        when {
                            //说明服务器还有更多的数据
                            totalPage > pageIndex -> {
                                pageIndex++
                                mvpView?.showDevices(it.fixedCodeDeviceInfo, false)
                            }
                            //说明当前页面已经是最后一页了
                            totalPage == pageIndex -> {
                                mvpView?.showDevices(it.fixedCodeDeviceInfo, true)
                            }
                            //说明当前页面总共就只有一页
                            totalPage == 1 -> {
                                mvpView?.showEmpty()
                            }
                            //当前页面已经没有数据了
                            else -> {
                                mvpView?.showEmpty()
                            }
                        }
                    }else{
                        mvpView?.showListError(it.msg)
                    }
                }
            }
            is DeviceInlineResponse -> {
                response.data?.let {
                    // Only the code "0000" counts as success; any other code shows the server's
                    // msg.
                    if (it.code == "0000"){
                        mvpView?.onUnbindSuccess(it)
                    }else{
                        mvpView?.showUnbindError(it.msg)
                    }
                }
            }
        }
    }

    override fun requestDevices(showDialog: Boolean) {
        if (mvpView?.getRequestMode() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        // A view modelType of "1" is sent as "2", and every other value, including an empty one,
        // is sent as "1".
        if(mvpView?.getModelType() == "1"){
            //modelType:关联模式为2
            params.put("modelType", "2")
        }else {
            //modelType:POS机、pos通/小盒子
            params.put("modelType", "1")
        }
        //merOpenStatus - 商户预达到通道开通状态
        params.put("merOpenStatus", "0")
        //sn - 设备序列号
        params.put("sn", mvpView?.getSn())
        //商户当前收单机构信息
        params.put("merOfficeUid", mvpView?.getOfficeCode())
        //operType 导入设备操作类型
        params.put("operType", "1")
        params.put("pageSize", pageSize.toString())
        params.put("pageIndex", pageIndex.toString())

        // Requires an attached view: with mvpView null, the !! throws a NullPointerException
        // before any request is sent.
        request(apiRepository.getDeviceInlineInfo(mvpView?.addCommonParams(params)!!), showDialog)
    }

    override fun requestUnbind(showDialog: Boolean) {
        val params = getParams()
        //sn - 设备序列号
        params.put("sn", mvpView?.getSn())
        //modelType:POS机、pos通/小盒子
        params.put("modelType", mvpView?.getModelType())
        //merOpenStatus - 商户预达到通道开通状态
        params.put("merOpenStatus", "0")
        //用户终端唯一标识-sn
        params.put("sn", mvpView?.getSn())
        //商户当前收单机构信息
        params.put("merOfficeUid", mvpView?.getOfficeCode())
        //operType 导入设备操作类型
        params.put("operType", "1")
        //要解除关联的设备uid列表
        params.put("uidList", mvpView?.getUidList()?.joinToString())

        // joinToString uses ", " as its separator, so ["a", "b"] would be sent as "a, b". Here
        // modelType is sent exactly as the view holds it, without the mapping used for the list
        // request.
        request(apiRepository.uninlineDevice(mvpView?.addCommonParams(params)!!), showDialog)
    }
}
