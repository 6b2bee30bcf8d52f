/*
 * Requests the welcome content for the splash screen and turns the reply into one of the view's
 * callbacks.
 */
package com.zaldadex.jiafutong.view.main.activity.splash

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {
    override fun requestWelcomeMould(type: String) {
        // The shared params gain the type, and then the view's common params are merged in before
        // the repository call.
        val params = getParams()
        params["type"] = type
        request(
            apiRepository.getWelcomeMould(
                mvpView?.addCommonParams(params)!!
            )
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is WelcomeMouldResponse -> {
                // Only a "0000" code counts as success; any other code passes its msg to
                // onWelcomeFailed, and null data triggers neither callback.
                response.data?.let { info ->
                    if (info.code == "0000") {
                        mvpView?.onWelcomeLoaded(info)
                    } else {
                        mvpView?.onWelcomeFailed(info.msg)
                    }
                }
            }
        }
    }
}
