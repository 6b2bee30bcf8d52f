/*
 * Requests announcements with noticeType "0" and hands the list to the view. When the code is not
 * "0000", it shows the server message instead.
 */
package com.zaldadex.jiafutong.view.home.fragment.announcement

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse

class AnnouncementPresenter : BasePresenter<AnnouncementContract.View>(), AnnouncementContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QueryCltNoticeMagListResponse) {
            // A null body calls neither view method.
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showAnnouncements(it.cltNoticeMagLists)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadAnnouncements(showLoading: Boolean) {
        val params = getParams()
        params["noticeType"] = "0"
        // showLoading is passed straight through: true for the first load and false for a refresh.
        request(apiRepository.getCltNoticeMagList(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
