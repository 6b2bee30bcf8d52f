/*
 * Requests the channel list through apiRepository and sends a successful response to the view,
 * either as the channel data or as an error.
 */
package com.zaldadex.jiafutong.view.order.activity.screen

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse

class ScreenPresenter : BasePresenter<ScreenContract.View>(), ScreenContract.Presenter {

    override fun requestChannelList() {
        val params = getParams()
        // Needs an attached view: the !! throws if mvpView is null or addCommonParams returns
        // null.
        request(apiRepository.getOfficeBusChannelList(mvpView?.addCommonParams(params)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeBusChannelListResponse) {
            // A null data field is ignored, so the view gets no callback. Only code "0000" counts
            // as success; any other code passes the response's msg to the error callback.
            response.data?.let {
                when(it.code){
                    "0000" -> mvpView?.showBrandChannels(it)
                    else -> mvpView?.showBrandChannelsError(it.msg)
                }
            }
        }
    }
}
