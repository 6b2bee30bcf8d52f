/*
 * Sends member-rights and office-info requests through the shared request helper and routes each
 * reply to the view by its response type. A reply is passed on only when its data code is "0000";
 * otherwise its msg is shown instead.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hysj

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class HysjPresenter : BasePresenter<HysjContract.View>(), HysjContract.Presenter {

    /**
     * Both loads merge the view's common params into getParams(). They need an attached view,
     * because the non-null assertion throws otherwise.
     */
    override fun loadMemberInfo() {
        request(
            apiRepository.getMemberRights(
                mvpView?.addCommonParams(getParams())!!
            )
        )
    }


    override fun loadOfficeInfo() {
        request(
            apiRepository.getOfficeInfo(
                mvpView?.addCommonParams(getParams())!!
            )
        )
    }

    /**
     * Replies with null data are ignored without any view call. Member errors go to showMessage
     * and office errors go to showErrorMessage, and HysjActivity shows both as a toast.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is MemberInfoResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showMemberInfo(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        } else if (response is OfficeInfoResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showOfficeInfo(it)
                } else {
                    mvpView?.showErrorMessage(it.msg)
                }
            }
        }
    }

}
