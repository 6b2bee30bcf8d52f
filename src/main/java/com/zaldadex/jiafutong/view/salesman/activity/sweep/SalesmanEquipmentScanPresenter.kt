/*
 * Builds a QR code lookup request from values read off the attached view and hands the matching
 * response back to it. queryQrCodeInfo sends the request through request(), and handleSuccess
 * receives the parsed response and routes it to showQueryResult or showQueryError.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse

/**
 * 描述: 机具扫描
 */
class SalesmanEquipmentScanPresenter:BasePresenter<SalesmanEquipmentScanContract.View>(),SalesmanEquipmentScanContract.Presenter
{


    override fun queryQrCodeInfo() {
        val params = getParams()
        // qrCodeSn and qrCodeUrl are added only when non-empty, while merOfficeUid and the fixed
        // operType "1" are always put into the parameters.
        if (!TextUtils.isEmpty(mvpView?.getQrCodeSn())){
            params.put("qrCodeSn",mvpView?.getQrCodeSn())
        }
        if (!TextUtils.isEmpty(mvpView?.getQrCodeUrl())) {
            params.put("qrCodeUrl", mvpView?.getQrCodeUrl())
        }
        params.put("merOfficeUid", mvpView?.getMerOfficeUid())
        params.put("operType", "1")
        request(apiRepository.querySalemanCriterionQrCodeInfo(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(it: BaseResponse<*>) {
        super.handleSuccess(it)
        if (it is QueryCriterionQrCodeInfoResponse){
            val data = it.data
            // Only a QueryCriterionQrCodeInfoResponse is handled here. Code "0000" passes data,
            // possibly null, to showQueryResult, and any other code passes data?.msg, which is
            // null when data is null.
            if (it.code=="0000"){
                //请求成功
                mvpView?.showQueryResult(data)
            }else{
                //失败
                mvpView?.showQueryError(data?.msg)
            }
        }
    }

}
