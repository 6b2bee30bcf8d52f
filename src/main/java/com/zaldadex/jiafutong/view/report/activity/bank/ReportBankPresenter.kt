/*
 * Fetches the bank list using only the common parameters the view adds, then routes the parsed
 * response back. Code "0000" hands the data to showBankList, and any other code passes the server
 * message to showBankError. Filtering goes straight back to the view, which holds the loaded list.
 */
package com.zaldadex.jiafutong.view.report.activity.bank

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse

class ReportBankPresenter : BasePresenter<ReportBankContract.View>(), ReportBankContract.Presenter {

    override fun loadBankList() {
        request(apiRepository.getQueryBank(mvpView?.addCommonParams(getParams())!!))
    }

    override fun filterBanks() {
        mvpView?.filterBanks()
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QueryBankResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showBankList(it)
                } else {
                    mvpView?.showBankError(it.msg)
                }
            }
        }
    }
}
