/*
 * Sends the guide screen's network requests and routes welcome replies back to the view by result
 * code.
 */
package com.zaldadex.jiafutong.view.main.activity.guide

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse
import com.zaldadex.jiafutong.utils.SPUtils

class GuidePresenter : BasePresenter<GuideContract.View>(), GuideContract.Presenter {

    /**
     * Reads officeCode before clearing the saved user info, so the logout request still carries
     * it. The mobile field is sent empty.
     */
    override fun requestOfficeInfo() {
        val params = getParams()
        params["mobile"] = ""
        params["officeCode"] = SPUtils.getUserInfo()?.officeCode
        SPUtils.saveUserInfo(null)
        request(apiRepository.logOut(mvpView?.addCommonParams(params)!!))
    }

    override fun requestWelcome(type: String) {
        val params = getParams()
        params["type"] = type
        request(apiRepository.getWelcomeMould(mvpView?.addCommonParams(params)!!))
    }

    /**
     * Only a WelcomeMouldResponse with non-null data reaches the view. Code 0000 goes to
     * onWelcomeInfo and any other code goes to onWelcomeError.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is WelcomeMouldResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.onWelcomeInfo(it)
                } else {
                    mvpView?.onWelcomeError(it.msg)
                }
            }
        }
    }

}
