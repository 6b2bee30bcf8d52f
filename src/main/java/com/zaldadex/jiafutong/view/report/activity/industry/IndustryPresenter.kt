/*
 * Requests the industry types and routes the reply to the view.
 */
package com.zaldadex.jiafutong.view.report.activity.industry

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse

class IndustryPresenter : BasePresenter<IndustryContract.View>(), IndustryContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        // Replies of any other type are ignored, as is one whose data is null.
        when (response) {
            is MerCustomTypeResponse -> {
                response.data?.apply {
                    // Inside apply, code and msg belong to the data; any code other than "0000"
                    // shows msg instead of the list.
                    if (code == "0000") {
                        mvpView?.showIndustryTypes(this)
                    } else {
                        mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }

    override fun loadIndustryTypes() {
        request(apiRepository.getMerCustomType(mvpView?.addCommonParams(getParams())!!))
    }

}
