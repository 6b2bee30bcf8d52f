/*
 * Requests the branch list for the view's bank and city codes and sends the reply back to the
 * view. Filtering is passed straight to the view, because the view holds the loaded list.
 */
package com.zaldadex.jiafutong.view.report.activity.bank.branch

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse

/**
 * 功能：开户支行Presenter
 */
class ReportBankBranchPresenter : BasePresenter<ReportBankBranchContract.View>(), ReportBankBranchContract.Presenter {

    override fun loadBankSubs() {
        val params = getParams()

        params["bankCode"] = mvpView?.getBankCode()
        params["cityCode"] = mvpView?.getCityCode()

        // addCommonParams is reached through !!, so this throws if no view is attached; call it
        // only while the screen is alive.
        request(apiRepository.getQueryBankSub(mvpView?.addCommonParams(params)!!))
    }

    override fun filterBranches() {
        mvpView?.filterBranches()
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            //查询银行支行
            is QueryBankSubResponse -> {
                val data = response.data
                data?.let {
                    // Only the code "0000" counts as success; any other code shows the reply's
                    // message, a null data body is ignored, and other response types fall through
                    // the when untouched.
                    if (it.code == "0000") {
                        mvpView?.showBankSubs(it)
                    } else {
                        mvpView?.showBankSubsError(it.msg)
                    }
                }
            }
        }
    }
}
