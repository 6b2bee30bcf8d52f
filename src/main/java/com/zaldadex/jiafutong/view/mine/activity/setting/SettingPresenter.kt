/*
 * Sends the settings requests through apiRepository, merging getParams() with the view's common
 * parameters, and turns the replies into view callbacks in handleSuccess.
 */
package com.zaldadex.jiafutong.view.mine.activity.setting

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.common.VersionResponse
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.utils.SPUtils

/**
 *   设置
 */
class SettingPresenter : BasePresenter<SettingContract.View>(), SettingContract.Presenter {
    /**
     * 检查密码设置状态
     */
    override fun queryPayPasswdStatus() {

        // The !! throws a NullPointerException if no view is attached, so this must run only while
        // the activity is bound.
        request(apiRepository.queryHomePayPasswd(mvpView?.addCommonParams(getParams())!!), false)
    }
    /**
     * 登出
     */
    override fun logout() {
        val params = getParams()
        params["mobile"] = ""
        // The office code is read before the saved user info is cleared, and the local clear
        // happens before the request is sent.
        val userInfo = SPUtils.getUserInfo()
        params["officeCode"] = userInfo?.officeCode
        //清空本地数据
        SPUtils.saveUserInfo(null)
        request(apiRepository.logOut(mvpView?.addCommonParams(params)!!))
    }

    /**
     * A reply whose data is null is dropped without notice. Version replies are judged by the
     * outer code, and pay-password replies by the code inside data.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is VersionResponse) {
            val data = response.data ?: return
            if (response.code == "0000") {
                mvpView?.onVersionInfoLoaded(data)
            } else {
                mvpView?.showVersionError(data.msg)
            }
        }
        if (response is HomePayPasswdQuery) {
            val data = response.data ?: return
            if (data.code == "0000") {
                mvpView?.onPayPasswdStatusLoaded(data)
            } else {
                mvpView?.logMessage(data.msg)
            }
        }
    }
    /**
     *  查询版本号
     */
    override fun version() {
        request(apiRepository.getVersion(mvpView?.addCommonParams(getParams())!!))

    }

}
