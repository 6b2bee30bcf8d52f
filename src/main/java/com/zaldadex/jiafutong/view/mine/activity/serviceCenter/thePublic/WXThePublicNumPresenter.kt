/*
 * Fetches the public-account QR URL and passes the result to the view. requestQrCode adds the
 * view's common params and hands the repository call to request. The response comes back in
 * handleSuccess.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.thePublic

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.WeChatPublicQrCodeUrlResponse

class WXThePublicNumPresenter :BasePresenter<WXThePublicNumContract.View>(),WXThePublicNumContract.Presenter {
    override fun requestQrCode() {
        val params = getParams()
        val repository = apiRepository
        val map = mvpView?.addCommonParams(params)
        request(repository.getWeChatPublicQrCodeUrl(map!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is WeChatPublicQrCodeUrlResponse ->{
                response.data?.run {
                    // The QR is shown only when the inner code equals "0000"; any other code shows
                    // msg instead. Null data and any other response types produce no call to the
                    // view.
                    if (code == "0000") {
                        mvpView?.showQrCode(this)
                    } else {
                        mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }
}
