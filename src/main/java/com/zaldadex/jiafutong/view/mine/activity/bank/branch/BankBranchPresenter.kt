/*
 * Builds the branch list request from values pulled from the view and passes the server reply back
 * to it. Credentials are added only in "bind" mode, and filtering is delegated straight back to
 * the view.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank.branch

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.BankResponse

/**
 * 开户支行
 */
class BankBranchPresenter : BasePresenter<BankBranchContract.View>(), BankBranchContract.Presenter {

    override fun loadBanks() {
        val params = getParams()
        if (mvpView?.getComeFrom() == "bind") {
            params["officeCode"] = mvpView?.getOfficeCode()
            params["token"] = mvpView?.getUserToken()
        }
        params["bankCode"] = mvpView?.getBankCode()
        params["cityCode"] = mvpView?.getCityCode()
        params["bankLevel"] = "2"
        // When the trimmed search text is non-empty, it is sent as subBankName so the server
        // narrows the list as well.
        if (mvpView?.getSearchText().isNullOrEmpty().not()) {
            params["subBankName"] = mvpView?.getSearchText()
        }
        request(apiRepository.getBankList(mvpView?.addCommonParams(params)!!))
    }

    override fun filterBanks() {
       mvpView?.filterBanks()
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is BankResponse -> {
                response.data?.apply {
                    // Only a data code of "0000" shows the list, and any other code shows data.msg
                    // as an error. Responses of other types, or with null data, are ignored here.
                    if (this.code == "0000") {
                        mvpView?.showBankList(this)
                    } else {
                        mvpView?.showBankError(this.msg)
                    }
                }
            }
        }
    }

}
