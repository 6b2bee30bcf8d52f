/*
 * Builds the screen's three requests and routes each reply back to the view by its response type.
 * Every request starts from getParams and passes the map through the view's addCommonParams, so it
 * needs an attached view, since the !! throws on a null view.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.fixedcodecollect

import android.text.TextUtils

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse

 class FixedCodeCollectPresenter : BasePresenter<FixedCodeCollectContract.View>() , FixedCodeCollectContract.Presenter {



    /**
     * Example: with a URL set and an empty serial number, the map gains only qrCodeUrl before it
     * goes to the criterion QR code query.
     */
    override fun bindQrCode() {

        val map = getParams()
        if (!TextUtils.isEmpty(mvpView?.getQrCodeUrl())) {
            map["qrCodeUrl"] = mvpView?.getQrCodeUrl()
        }
        if (!TextUtils.isEmpty(mvpView?.getQrCodeSn())) {
            map["qrCodeSn"] = mvpView?.getQrCodeSn()
        }

        request(apiRepository.getCriterionQrCodeInfo(mvpView?.addCommonParams(map)!!))
    }

    /**
     * Requests the WeChat merchant real-auth info, which handleSuccess passes to
     * onWechatRealAuthLoaded.
     */
    override fun loadDefaultQrCode() {

        request(apiRepository.getWechatMerchantRealAuth(mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * Requests the default QR code, which handleSuccess passes to onDefaultQrCodeLoaded.
     */
    override fun loadCriterionQrCode() {
        val map = getParams()

        request(apiRepository.getDefaultQrCode(mvpView?.addCommonParams(map)!!))
    }


    /**
     * Default and criterion replies are judged by the response code, and real-auth replies by the
     * code inside their data. Real-auth replies with null data produce no callback, and other
     * response types are ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QueryDefaultQrCodeResponse) {
            val data = response.data
            when (response.code) {
                "0000" -> mvpView?.onDefaultQrCodeLoaded(data) //默认的二维码信息

                else -> mvpView?.onDefaultQrCodeError(data?.msg)
            }
        } else if (response is QueryWechatMerchantRealAuth) {
            val data = response.data
            if (data != null) {
                when (data.code) {
                    "0000" -> mvpView?.onWechatRealAuthLoaded(data)
                    else -> mvpView?.onWechatAuthError(data.msg)
                }
            }

        } else if (response is QueryCriterionQrCodeInfoResponse) {
            val data = response.data
            when (response.code) {
                "0000" -> mvpView?.onCriterionQrCodeLoaded(data)
                else -> mvpView?.onCriterionQrCodeError(data?.msg)
            }

        }
    }
}
