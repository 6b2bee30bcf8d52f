/*
 * Fetches the welcome mould for the login choice screen. login builds the parameters and hands the
 * call to BasePresenter's request. handleSuccess then routes the parsed reply to one of the view's
 * two callbacks.
 */
package com.zaldadex.jiafutong.view.user.activity.choice

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse

class ChoiceLoginPresenter : BasePresenter<ChoiceLoginContract.View>(), ChoiceLoginContract.Presenter {

    override fun login(type: String) {
        // The base parameters get a type entry, and the view then adds its common parameters
        // before the API call is built.
        val params = getParams()
        params["type"] = type
        request(apiRepository.getWelcomeMould(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        (response as? WelcomeMouldResponse)?.run {
            data?.run {
                // "0000" is the success code. Anything else goes to showWelcomeMouldError.
                if (code == "0000") {
                    mvpView?.showWelcomeMould(this)
                } else {
                    mvpView?.showWelcomeMouldError(msg)
                }
            }

        }
    }
}
