/*
 * Loads the office account and passes it to the view: code "0000" counts as success, and any other
 * code counts as an error.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine2

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse

class Mine2Presenter: BasePresenter<Mine2Contract.View>(), Mine2Contract.Presenter {


    override fun loadAccountInfo(showLoading: Boolean) {
        // The !! throws when no view is attached.
        request(apiRepository.getOfficeAccount(mvpView?.addCommonParams(getParams())!!),showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeAccountResponse) {
            // A response with null data reaches neither view method.
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showAccountInfo(it)
                } else {
                    mvpView?.showAccountError(it)
                }
            }
        }

    }


}
