/*
 * Issues the settings screen's requests through apiRepository, each with the view's common params
 * added, and routes typed responses back in handleSuccess. Pay-password results go to
 * showPayPasswordStatus and version results to showVersionInfo; a non-"0000" code goes to showLog
 * or showMessage instead.
 */
package com.zaldadex.jiafutong.view.salesman.activity.setting

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.utils.SPUtils

class SalesmanSettingPresenter : BasePresenter<SalesmanSettingContract.View>(), SalesmanSettingContract.Presenter {
    override fun queryPayPasswd() {
        // Requires an attached view; the !! throws NullPointerException if mvpView is null.
        request(apiRepository.queryHomePayPasswd(mvpView?.addCommonParams(getParams())!!), false)
    }

    override fun logout() {
        val params = getParams()
        params["mobile"] = ""
        params["officeCode"] = SPUtils.getUserInfo()?.officeCode

        // Saved user info is cleared before the request is sent, so officeCode has to be read from
        // it first, as the line above does.
        SPUtils.saveUserInfo(null)

        request(apiRepository.logOut(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is HomePayPasswdQuery -> {
                response.data?.let {
                    // This branch reads the code from the data item, while the version branch
                    // reads it from the response itself.
                    if ("0000" == it.code) {
                        mvpView?.showPayPasswordStatus(it)
                    } else {
                        mvpView?.showLog(it.msg)
                    }
                }
            }

            is VersionResponse -> {
                response.data?.let {
                    if ("0000" == response.code) {
                        mvpView?.showVersionInfo(it)
                    } else {
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }

    override fun version() {
        request(apiRepository.getVersion(mvpView?.addCommonParams(getParams())!!))
    }
}
