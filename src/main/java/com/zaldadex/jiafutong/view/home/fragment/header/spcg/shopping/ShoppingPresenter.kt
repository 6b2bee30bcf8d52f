/*
 * Loads the cart and sends item changes. A successful change triggers a fresh cart load, so the
 * view redraws from the server's list rather than editing rows, while a failure only shows the
 * message.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.shopping

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse

class ShoppingPresenter : BasePresenter<ShoppingContract.View>(), ShoppingContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is ShoppingResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showCart(it.resultList)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
            is OperCartOrderResponse -> response.data?.let {
                if (it.code == "0000") {
                    // Reloads without the loading view, since operCart already showed one for the
                    // change.
                    loadCart(false)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
        }
    }

    override fun loadCart(showLoading: Boolean) {
        // No fields are sent beyond the common ones.
        request(apiRepository.getShopping(mvpView?.addCommonParams(getParams())!!), showLoading)
    }

    override fun operCart(operType: String, item: ShoppingResponse.ShoppingItemInfo, buyCnt: String) {
        val params = getParams()
        params["operType"] = operType
        // Identifies the cart line and product. buyCnt is the count to send: the new count for a
        // change and the current count for a delete.
        params["cartOrderCode"] = item.cartOrderCode
        params["productCode"] = item.productCode
        params["buyCnt"] = buyCnt
        request(apiRepository.getOperCartOrder(mvpView?.addCommonParams(params)!!), true)
    }
}
