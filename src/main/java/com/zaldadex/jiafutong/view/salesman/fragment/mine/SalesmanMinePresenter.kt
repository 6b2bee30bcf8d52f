/*
 * Fetches salesman info for the view and routes the reply. A SalesmanInfoResponse whose data code
 * is "0000" goes to showSalesmanInfo, and any other code sends the data's msg to showMessage.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.mine

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse

class SalesmanMinePresenter : BasePresenter<SalesmanMineContract.View>(), SalesmanMineContract.Presenter {

    override fun loadSalesmanInfo(isLoad: Boolean) {
        val params = getParams()
        // The attached view adds the common params, and the !! throws if no view is attached.
        val observable = apiRepository.getSalesmanInfo(mvpView?.addCommonParams(params)!!)
        request(observable, isLoad)
    }

    override fun handleSuccess(response: BaseResponse<*>) {

        when (response) {

            is SalesmanInfoResponse -> {
                // A response with null data is silently ignored.
                response.data?.let {

                    when (it.code) {
                        "0000" -> mvpView?.showSalesmanInfo(it)
                        else ->
                            mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }

}
