/*
 * Requests the second-level industry entries for the view's customCode and routes the reply to the
 * view.
 */
package com.zaldadex.jiafutong.view.report.activity.industry.second

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse

class IndustrySecondPresenter : BasePresenter<IndustrySecondContract.View>(), IndustrySecondContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        // Only a MerMccTypeResponse with non-null data is handled; a code other than "0000" shows
        // its msg.
        when (response) {
            is MerMccTypeResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        mvpView?.showMccTypes(this)
                    } else {
                        mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }

    override fun loadMccTypes() {
        val params = getParams()
        // customCode comes from the item IndustryActivity passed on, and is null if none was
        // stored.
        params.put("customCode", mvpView?.getCustomCode())
        request(apiRepository.getMerMccType(mvpView?.addCommonParams(params)!!))
    }

}
