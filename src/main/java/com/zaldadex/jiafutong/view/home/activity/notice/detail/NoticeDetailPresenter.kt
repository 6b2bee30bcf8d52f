/*
 * Fetches the credit card agent URL for the notice detail screen and hands the reply to the view.
 * loadCreditCardUrl sends the request with the view's common parameters. Replies reach
 * handleSuccess, which acts on them by response type.
 */
package com.zaldadex.jiafutong.view.home.activity.notice.detail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse

class NoticeDetailPresenter : BasePresenter<NoticeDetailContract.View>(),NoticeDetailContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is CreditCardAgentUrlResponse ->{
                response.data?.run {
                    // Only code "0000" counts as success; any other code goes to the error
                    // display, and null data calls neither method.
                    if (this.code == "0000") {
                        mvpView?.showCreditCardUrl(this)
                    } else {
                        mvpView?.showCreditCardUrlError(msg)
                    }
                }
            }

        }
    }

    override fun loadCreditCardUrl() {
        // A view must be attached: if mvpView is null, the !! throws before any request is sent.
        request(apiRepository.getCreditCardAgentUrl(mvpView?.addCommonParams(getParams())!!), false)
    }


}
