/*
 * Loads three separate things for the view, each through its own request: office info, a develop
 * code url and a share template. handleSuccess routes each reply by its type to a success or an
 * error callback on the view. The code "0000" selects success.
 */
package com.zaldadex.jiafutong.view.home.activity.header.yqhb

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.SPUtils

class YqhbPresenter : BasePresenter<YqhbContract.View>(), YqhbContract.Presenter {

    override fun loadOfficeInfo() {
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadDevelopCodeUrl() {
        val params = getParams()
        // userType is added only when the stored value is "1"; otherwise the request has no
        // userType key at all.
        if (SPUtils.getString("userType") == "1") {
            params["userType"] = "1"
        }
        request(apiRepository.getDevelopCodeUrl(mvpView?.addCommonParams(params)!!))
    }

    fun loadShareMould() {
        request(apiRepository.getShareMould(mvpView?.addCommonParams(getParams())!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeInfoResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onOfficeInfo(it) else mvpView?.onOfficeInfoError(it.msg)
            }
            is DevelopCodeUrlResponse -> response.data?.let {
                // A null message becomes "" here, while the other two error callbacks get msg as
                // it is.
                if (it.code == "0000") mvpView?.onDevelopCodeUrl(it) else mvpView?.showMessage(it.msg ?: "")
            }
            is ShareMouldResponse -> response.data?.let {
                if (it.code == "0000") mvpView?.onShareMould(it) else mvpView?.onShareMouldError(it.msg)
            }
        }
    }
}
