/*
 * Requests one product's details for the uid the view supplies and forwards the reply to the view
 * according to its code. A reply of another type, or one whose data is null, produces no view call
 * at all, so the screen keeps its current state.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingDetails

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingDetailsResponse

class ShoppingMallDetailsPresenter : BasePresenter<ShoppingMallDetailsContract.View>(), ShoppingMallDetailsContract.Presenter {

    override fun loadDetails() {
        val params = getParams().apply {
            put("productUid", mvpView?.getProductUid())
        }
        request(apiRepository.getShoppingDetails(mvpView?.addCommonParams(params)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is ShoppingDetailsResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showDetails(it)
                    } else {
                        mvpView?.showDetailsError(it.msg)
                    }
                }
            }
        }
    }
}
