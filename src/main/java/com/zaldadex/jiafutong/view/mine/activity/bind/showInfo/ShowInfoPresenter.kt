/*
 * Loads bound card details for the attached view and routes the reply. loadCardInfo sends the
 * request with the view's common params. handleSuccess passes the data to showCardInfo on code
 * "0000" and to showError otherwise.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.showInfo

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse

class ShowInfoPresenter : BasePresenter<ShowInfoContract.View>(), ShowInfoContract.Presenter {


    override fun loadCardInfo() {
        // Throws NullPointerException when no view is attached, because the common params come
        // from the view.
        request(apiRepository.getOfficeSprataBindCardDetail(mvpView?.addCommonParams(getParams()) ?: throw NullPointerException()))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeSprataBindCardDetailResponse -> {
                val info = response.data
                // A null data payload is dropped silently, and other response types fall through
                // the when without action.
                info?.let {
                    if (it.code == "0000") {
                        mvpView?.showCardInfo(it)
                    } else {
                        mvpView?.showError(it)
                    }
                }
            }
        }
    }
}
