/*
 * Issues three requests for the material sharing view and, in handleSuccess, dispatches each reply
 * by its response type. Each request adds the view's common parameters. For every type, code
 * "0000" sends the data to the matching show method, and any other code sends its msg to the
 * matching error callback. The method names do not match the calls: loadMaterials fetches the
 * share mould, and loadShareMould fetches the develop code URL.
 */
package com.zaldadex.jiafutong.view.share.share

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.SPUtils

class MaterialSharePresenter :
    BasePresenter<MaterialShareContract.View>(), MaterialShareContract.Presenter {

    /**
     * 加载机构信息
     */
    override fun loadOfficeInfo() {
        request(apiRepository.getOfficeInfo(
            mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * 加载推广素材
     */
    override fun loadMaterials() {
        request(apiRepository.getShareMould(
            mvpView?.addCommonParams(getParams())!!))
    }

    /**
     * 加载二维码模版
     */
    override fun loadShareMould() {
        val params = getParams()
        // Only a stored userType of "1" adds userType to the request; in any other case the
        // parameter is left out.
        if (SPUtils.getString("userType") == "1") {
            params["userType"] = "1"
        }
        // As in the other loads, the !! throws if no view is attached.
        request(apiRepository.getDevelopCodeUrl(
            mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ShareMouldResponse) {
            val data = response.data
            // Null data in any reply type is dropped without telling the view.
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showShareMould(data)
                } else {
                    mvpView?.showMessage(data.msg)
                }
            }
        } else if (response is DevelopCodeUrlResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showDevelopCodeUrl(data)
                } else {
                    mvpView?.showDevelopCodeMessage(data.msg)
                }
            }
        } else if (response is OfficeInfoResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showOfficeInfo(data)
                } else {
                    mvpView?.showOfficeMessage(data.msg)
                }
            }
        }
    }
}
