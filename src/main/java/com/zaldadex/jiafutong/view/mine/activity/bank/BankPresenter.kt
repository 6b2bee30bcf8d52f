/*
 * Builds the bank-list request from values the view supplies and routes the reply back to it.
 * loadBanks always asks for bankLevel 1 for the view's city code and adds officeCode and token
 * only in the bind flow. search makes no request. handleSuccess shows the list on code "0000" and
 * otherwise shows the response message.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse

class BankPresenter : BasePresenter<BankContract.View>(), BankContract.Presenter {

    override fun loadBanks() {
        val params: MutableMap<String, String?> = getParams()
        if (mvpView?.getComeFromValue() == "bind") {
            params["officeCode"] = mvpView?.getOfficeCode()
            params["token"] = mvpView?.getUserToken()
        }
        params["bankLevel"] = "1"
        params["cityCode"] = mvpView?.getCityCode()
        request(apiRepository.getBankList(mvpView?.addCommonParams(params)!!))
    }

    override fun search() {
        mvpView?.filterBanks()
    }

    override fun handleSuccess(baseResponse: BaseResponse<*>) {
        if (baseResponse is BankResponse) {
            // A response without data triggers no view callback.
            baseResponse.data?.let {
                when (it.code) {
                    "0000" -> mvpView?.showBankList(it)
                    else -> mvpView?.showBankListError(it.msg)
                }
            }
        }
    }
}
