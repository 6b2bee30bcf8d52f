/*
 * Fetches the default QR code data and passes the result to the save screen's view.
 * requestFixedCode builds the request from the base parameters plus the view's common parameters.
 * handleSuccess then checks the response type and code and calls either showBannerData or
 * showDefaultQrCodeError.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.savefixedcode

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse

class SaveFixedCodePresenter : BasePresenter<SaveFixedCodeContract.View>() ,SaveFixedCodeContract.Presenter{

    override fun requestFixedCode() {
        val params = getParams()
        // The !! throws if the view is gone or addCommonParams returns null, so call this only
        // while a view is attached.
        request(apiRepository.getDefaultQrCode(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Only QueryDefaultQrCodeResponse is handled and other responses are ignored. Code "0000"
     * means success; any other code sends the message to showDefaultQrCodeError.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is QueryDefaultQrCodeResponse -> {
                val data = response.data
                when(response.code){
                    "0000" ->{
                        mvpView?.showBannerData(data)

                    }
                    else -> {
                        // When data is null, null is passed as the message.
                        mvpView?.showDefaultQrCodeError(data?.msg)
                    }
                }
            }
        }
    }



}
