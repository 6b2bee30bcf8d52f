/*
 * Sends the office-info and member-rights requests with the view's common parameters added, and
 * routes each success back to the view by response type.
 */
package com.zaldadex.jiafutong.view.member.activity.rights

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class MineRightsPresenter : BasePresenter<MineRightsContract.View>(), MineRightsContract.Presenter {

    override fun loadMemberRights() {
        // Needs an attached view: with none, mvpView?. yields null and !! throws before any
        // request is sent.
        request(apiRepository.getMemberRights(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadOfficeInfo() {
        request(apiRepository.getOfficeInfo(mvpView?.addCommonParams(getParams())!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Only a data code of "0000" counts as success; any other code sends the message to the
        // matching error method, and a null data object is ignored.
        when (response) {
            is MemberRightsResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        mvpView?.showMemberRights(this)
                    } else {
                        mvpView?.showRightsError(this.msg)
                    }
                }
            }
            is OfficeInfoResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        mvpView?.showOfficeInfo(this)
                    } else {
                        mvpView?.showOfficeError(msg)
                    }
                }
            }
        }
    }
}
