/*
 * Loads a product's detail and adds the product to the cart, each through its own request with the
 * loading indicator. handleSuccess tells the two replies apart by response type. Replies with code
 * "0000" go to showDetail or onAddCartSuccess, and other codes go to showMessage or
 * showAddCartError.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spxq

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.OperCartOrderResponse
import com.zaldadex.jiafutong.model.data.home.SpxqResponse

class SpxqPresenter : BasePresenter<SpxqContract.View>(), SpxqContract.Presenter {

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is SpxqResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showDetail(it)
                } else {
                    mvpView?.showMessage(it.msg)
                }
            }
            is OperCartOrderResponse -> response.data?.let {
                if (it.code == "0000") {
                    mvpView?.onAddCartSuccess(it)
                } else {
                    mvpView?.showAddCartError(it.msg)
                }
            }
        }
    }

    override fun loadDetail() {
        val params = getParams()
        params["productCode"] = mvpView?.getProductCode()
        request(apiRepository.getSpxq(mvpView?.addCommonParams(params)!!), true)
    }

    override fun addToCart(buyCnt: String) {
        val params = getParams()
        // operType is always "1". The cart order code comes from getShoppingId, and the product
        // code comes from the same getProductCode that loadDetail uses.
        params["operType"] = "1"
        params["cartOrderCode"] = mvpView?.getShoppingId()
        params["productCode"] = mvpView?.getProductCode()
        params["buyCnt"] = buyCnt
        request(apiRepository.getOperCartOrder(mvpView?.addCommonParams(params)!!), true)
    }
}
