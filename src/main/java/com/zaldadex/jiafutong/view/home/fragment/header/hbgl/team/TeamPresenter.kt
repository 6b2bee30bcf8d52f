/*
 * Runs the OEM rights query and sends its answer to the team view's loaded or failed callback.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.team

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.QueryCrmOemRgtCfgResponse

class TeamPresenter : BasePresenter<TeamContract.View>(), TeamContract.Presenter {

    override fun queryOemRights(){
        // The request parameters come from the attached view.
        request(apiRepository.getCrmOemRgtCfg(mvpView?.addCommonParams(getParams())!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is QueryCrmOemRgtCfgResponse -> {
                val data = response.data
                data?.let {
                    // A code of "0000" sends showStatus to the view. Any other code sends the
                    // message. Null data or a detached view sends nothing.
                    if (it.code == "0000"){
                        if (mvpView == null) return
                        mvpView!!.onShowStatusLoaded(it.showStatus)

                    } else {
                        if (mvpView == null) return
                        mvpView!!.onShowStatusFailed(it.msg)
                    }
                }
            }
        }
    }
}
