/*
 * Sends three requests through apiRepository, each built from getParams merged with the view's
 * common params, and turns their typed replies into view callbacks in handleSuccess. A code of
 * "0000" counts as success for every reply type. The three loaders share no state, so they can be
 * called in any order.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

class SalesmanMerchantAccessPresenter : BasePresenter<SalesmanMerchantAccessContract.View>(),
    SalesmanMerchantAccessContract.Presenter {
    override fun loadAuthStatus() {
        request(apiRepository.checkNeedUpdateRealAuthStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadAccountStatus() {
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(getParams())!!))
    }

    override fun loadRealNameInfo() {
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(getParams())!!))
    }


    /**
     * Responses are routed by type. Only merchant status, real-name and auth status results are
     * handled, and anything else reaches the empty else branch. In each case a null data body is
     * dropped without telling the view.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is MerchantStatusResponse -> {
                with(response.data) {
                    this?.let {
                        // On failure, merchant status passes the whole item, so the view can read
                        // msg from it. The other two reply types pass only msg.
                        when (code) {
                            "0000" -> mvpView?.showMerchantStatus(it)
                            else -> mvpView?.showMerchantStatusFailed(it)
                        }
                    }
                }
            }
            is CompanyAccountRealNameResponse -> {
                with(response.data) {
                    this?.let {
                        // For example, a real-name reply with code "0001" calls showRealNameFailed
                        // with that reply's msg, and showRealNameInfo is not called.
                        when (code) {
                            "0000" -> mvpView?.showRealNameInfo(it)
                            else -> mvpView?.showRealNameFailed(msg)
                        }
                    }
                }
            }
            is CheckNeedUpdateRealAuthStatResponse -> {
                with(response.data) {
                    this?.let {
                        // Only "0000" reaches showAuthStatus. Every other code goes to the generic
                        // showMessage.
                        when (code) {
                            "0000" -> mvpView?.showAuthStatus(it)
                            else -> mvpView?.showMessage(msg)
                        }
                    }
                }
            }

            else -> {}
        }
    }

}
