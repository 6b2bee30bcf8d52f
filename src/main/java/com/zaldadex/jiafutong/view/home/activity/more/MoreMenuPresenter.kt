/*
 * Sends the two requests for the more-menu screen and routes each response by its type in
 * handleSuccess. A menu response with code "0000" goes to showMenus, otherwise its msg goes to
 * showMessage. A credit card response with code "0000" goes to openCreditCardRepayment, otherwise
 * its msg goes to showErrorMessage. A response with null data triggers no callback.
 */
package com.zaldadex.jiafutong.view.home.activity.more

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse

class MoreMenuPresenter: BasePresenter<MoreMenuContract.View>(), MoreMenuContract.Presenter {

    override fun loadMenus() {
        val params = getParams()
        // The menu request is sent with busFlag "2". The view then adds its common params, and the
        // result is forced with !!, so calling this with no view attached throws.
        params["busFlag"] = "2"
        request(apiRepository.getHomePageAppMenuInfo(mvpView?.addCommonParams(params)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response) {
            is HomePageAppMenuInfoResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showMenus(it)
                    } else {
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
            is CreditCardAgentUrlResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.openCreditCardRepayment(it)
                    } else {
                        mvpView?.showErrorMessage(it.msg)
                    }
                }
            }
        }
    }

    override fun loadCreditCardUrl() {
        // Sends only the base and common params, without busFlag. The same !! rule applies when no
        // view is attached.
        request(apiRepository.getCreditCardAgentUrl(mvpView?.addCommonParams(getParams())!!), false)
    }
}
