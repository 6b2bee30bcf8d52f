/*
 * Fetches real-name details and the merchant channel list for the signature view, and routes each
 * reply back to it. Both loads add the view's common parameters to a fresh parameter map and pass
 * the call to the inherited request method. Replies come back through handleSuccess, which picks
 * the view callback by response type.
 */
package com.zaldadex.jiafutong.view.mine.activity.singnature

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse

class SignaturePresenter : BasePresenter<SignatureContract.View>(), SignatureContract.Presenter {

    override fun loadRealNameInfo() {
        val params = getParams()
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!),true)
    }

    /**
     * A reply whose data is null triggers no callback. A data code of "0000" counts as success;
     * any other code passes the server message to the matching error method.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is CompanyAccountRealNameResponse) {
            response.data?.apply {
                if (this.code == "0000") {
                    mvpView?.showRealNameInfo(this)
                } else {
                    mvpView?.showRealNameError(this.msg)
                }
            }
        } else if (response is MerchantChannelListResponse) {
            response.data?.apply {
                if (this.code == "0000") {
                    mvpView?.showMerchantChannelList(this)
                } else {
                    mvpView?.showMerchantListError(this.msg)
                }
            }
        }
    }

    override fun loadMerchantChannels(loading: Boolean) {
        val params = getParams()
        // Unlike loadRealNameInfo, which always passes true, this load lets the caller choose the
        // second request argument.
        request(apiRepository.getMerchantChannelList(mvpView?.addCommonParams(params)!!),loading)
    }

}
