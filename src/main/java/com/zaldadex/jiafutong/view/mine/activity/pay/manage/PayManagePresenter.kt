/*
 * Sends the channel list and limit status requests, then routes each answer back to the view
 * according to its response type.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.manage

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse

class PayManagePresenter : BasePresenter<PayManageContract.View>(), PayManageContract.Presenter {

    /**
     * Responses are told apart by class. A null data body does nothing, and a code other than 0000
     * sends msg to the view: as an error page for the list and as a toast for the limit check.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantChannelListResponse -> {
                response.data?.apply {
                    if ("0000" == code)
                        mvpView?.showChannelList(this)
                    else
                        mvpView?.showErrorState(msg)
                }
            }
            is QueryMerLimitStatusResponse -> {
                response.data?.apply {
                    if ("0000" == code)
                        mvpView?.showMerLimitStatus(this)
                    else
                        mvpView?.showMessage(msg)
                }
            }
        }
    }

    override fun fetchChannelList(isShowLoading: Boolean) {
        // Common parameters are added by the view, so the request needs an attached view.
        val params = mvpView?.addCommonParams(getParams())
        request(apiRepository.getMerchantChannelList(params!!), isShowLoading)
    }

    /**
     * The server gets the type passed in plus the selected channel's code, which is taken from the
     * view at call time. The answer comes back through handleSuccess.
     */
    override fun applyMerType(merType: String) {
        val params = getParams()
        params.put("merType", merType)
        params.put("channelCode", mvpView?.getChannelCode())
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.getMerLimitStatus(map!!), true)
    }

}
