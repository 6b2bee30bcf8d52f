/*
 * Builds and sends this screen's remote queries and routes their replies back to the view. Each
 * load method starts from getParams, adds any fixed fields, and lets the attached view add its
 * common parameters. It then hands the repository call to the base class's request with a loading
 * flag. Replies arrive in handleSuccess, which dispatches on the response type and picks the show
 * or error callback from the "0000" code.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine3

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse

/**
 * Every load dereferences mvpView with !!. Calls are therefore valid only while a view is
 * attached; with no view, a NullPointerException is thrown before any request is made.
 */
class Mine3Presenter  : BasePresenter<Mine3Contract.View>(), Mine3Contract.Presenter {

    override fun loadPayInfo(merType: String) {
        val params = getParams()
        params["merType"] = merType
        // The channel code is a fixed value sent with every pay info query, alongside the merType
        // the caller supplies.
        params["channelCode"] = "80060040"
        // This is the only load that hard-codes true as the loading flag.
        request(apiRepository.getPayInfo(mvpView?.addCommonParams(params)!!), true)
    }

    override fun loadCompanyAccountRealName() {
        val params = getParams()
        request(apiRepository.getCompanyAccountRealNameInfo(mvpView?.addCommonParams(params)!!), false)
    }

    override fun loadMerchantStatus(showLoading : Boolean) {
        val params = getParams()
        request(apiRepository.getMerchantStatus(mvpView?.addCommonParams(params)!!),showLoading)
    }

    override fun loadMerLimitStatus() {
        val params = getParams()
        request(apiRepository.getMerLimitStatus(mvpView?.addCommonParams(params)!!), false)
    }

    override fun loadRealAuthStatus() {
        request(apiRepository.checkNeedUpdateRealAuthStatus(mvpView?.addCommonParams(getParams())!!), false)
    }

    override fun loadAccountIsHave() {
        val params = getParams()
        request(apiRepository.checkAccountIsHave(mvpView?.addCommonParams(params)!!), false)
    }

    override fun loadAgentCategory() {
        val params = getParams()
        // Sets a fixed category type before the view merges in its common parameters.
        params["catAgtType"] = "4"
        request(apiRepository.getOfficeAgtType(mvpView?.addCommonParams(params)!!), false)
    }
    
    override fun loadOfficeAccount(showLoading : Boolean) {
        val params = getParams()
        request(
                apiRepository.getOfficeAccount(
                        mvpView?.addCommonParams(params)!!
                ),showLoading
        )
    }

    override fun loadBusOrderMenuList(showLoading : Boolean) {
        val params = getParams()
        request(
                apiRepository.getBusOrderMenuList(
                        mvpView?.addCommonParams(params)!!
                ),showLoading
        )
    }

    override fun loadBusOrderList() {
        // The common parameters are added through a safe call, and !! is applied at the call site
        // below, so a missing view still fails before the request is sent.
        val params = mvpView?.addCommonParams(getParams())

        request(
                apiRepository.getPageBusOrderList(
                        params!!
                ), false
        )
    }

    /**
     * Every branch follows one pattern. If data is null, no callback runs; otherwise the code
     * decides. For example, an AccountIsHaveResponse whose data item has code "0001" calls
     * showAccountIsHaveError with that item's msg, while "0000" calls showAccountIsHave with the
     * item. A response type with no branch here is ignored.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is OfficeAccountResponse -> {
                // On failure this branch passes the whole item rather than just its msg, which
                // matches showOfficeAccountError's parameter.
                response.data?.also {
                    when(it.code){
                        "0000" -> mvpView?.showOfficeAccount(it)
                        else -> mvpView?.showOfficeAccountError(it)
                    }
                }
            }
            is BusOrderMenuListResponse ->{
                response.data?.also {
                    when(it.code){
                        "0000" -> mvpView?.showBusOrderList(it)
                        else -> mvpView?.showBusOrderError(it.msg)
                    }
                }
            }
            is AccountIsHaveResponse ->{
                response.data?.also {
                    when(it.code){
                        "0000" -> mvpView?.showAccountIsHave(it)
                        else -> mvpView?.showAccountIsHaveError(it.msg)
                    }
                }
            }
            is UserResponse -> {
                response.data?.also {
                    when (it.code) {
                        "0000" -> mvpView?.showUserInfo(it)
                        else -> mvpView?.showUserError(it.msg)
                    }
                }
            }
            is CheckNeedUpdateRealAuthStatResponse -> {
                response.data?.also {
                    when (it.code) {
                        "0000" -> mvpView?.showRealAuthStatus(it)
                        else -> mvpView?.showRealAuthStatError(it.msg)
                    }
                }
            }
            is PayInfoResponse -> {
                response.data?.also {
                    // This branch tests the outer response's code, not the data item's code. The
                    // item is still delivered only when data is non-null, and its msg is used for
                    // the error callback.
                    when (response.code) {
                        "0000" -> mvpView?.showPayInfo(it)
                        else -> mvpView?.showPayInfoError(it.msg)
                    }
                }
            }
            is MerchantStatusResponse -> {
                response.data?.also {
                    when (it.code) {
                        "0000" -> mvpView?.showMerchantStatus(it)
                        else -> mvpView?.showMerchantStatusError(it.msg)
                    }
                }
            }
            is CompanyAccountRealNameResponse -> {
                response.data?.also {
                    when (it.code) {
                        "0000" -> mvpView?.showCompanyAccountRealName(it)
                        else -> mvpView?.showCompanyAccountError(it.msg)
                    }
                }
            }
            is QueryMerLimitStatusResponse->{
                // showMerLimitStatus accepts null, but it is reached here only with a non-null
                // item.
                response.data?.also {
                    when(it.code){
                        "0000" -> mvpView?.showMerLimitStatus(it)
                        else -> mvpView?.showMerLimitError(it.msg)
                    }
                }
            }

        }
    }

}
