/*
 * Sends the account log-off request with the view's common parameters and turns the reply into one
 * view callback.
 */
package com.zaldadex.jiafutong.view.user.activity.logout

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.CurrencyResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse

class LogoutPresenter : BasePresenter<LogoutContract.View>(),
    LogoutContract.Presenter {
    override fun logout() {
        request(
            apiRepository.logOff(
                mvpView?.addCommonParams(getParams())!!
            )
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Only a CurrencyResponse with non-null data is acted on: code "0000" counts as success,
        // any other code shows the server's msg, and other responses produce no callback.
        if (response is CurrencyResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.onLogoutSuccess()
                } else {
                    mvpView?.showLogoutError(data.msg!!)
                }
            }
        }
    }
}
