package com.zaldadex.jiafutong.view.member.activity.rights

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse

class MineRightsPresenter : BasePresenter<MineRightsContract.View>(), MineRightsContract.Presenter {

    override fun loadMemberRights() {
        // The `!!` throws if no view is attached when a request is built, since the common params
        // come from the view.
        sendRequest(getApiRepository().getMemberRights(getMvpView()?.addCommonParams(getParams())!!))
    }

    override fun loadOfficeInfo() {
        sendRequest(getApiRepository().getOfficeInfo(getMvpView()?.addCommonParams(getParams())!!))
    }

    /**
     * Responses with null data are dropped without any callback. Only code "0000" reaches a show
     * method; any other code goes to the matching error callback with the response message.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MemberRightsResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        getMvpView()?.showMemberRights(this)
                    } else {
                        getMvpView()?.showRightsError(this.msg)
                    }
                }
            }
            is OfficeInfoResponse -> {
                response.data?.apply {
                    if (code == "0000") {
                        getMvpView()?.showOfficeInfo(this)
                    } else {
                        getMvpView()?.showOfficeError(msg)
                    }
                }
            }
        }
    }
}
