/*
 * Requests the coupons of one order and passes either a successful result or the error message to
 * the view.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.shoppingResult

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.MallOrderCpnResponse

class ShoppingResultPresenter : BasePresenter<ShoppingResultContract.View>(),
    ShoppingResultContract.Presenter {
    /**
     * 获取订单红包
     */
    override fun loadCoupons() {
        // Asks for coupons with status "0" for the view's order code. Only page 1, with a page
        // size of 100, is requested.
        val params = getParams().apply {
            put("orderCode",mvpView?.getOrderCode())
            put("cpnStatus","0")
            put("pageSize","100")
            put("pageIndex", "1")
        }
        request(apiRepository.getMallOrderCpn(mvpView?.addCommonParams(params)!!), true)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // The base handling runs first. After that, a MallOrderCpnResponse with null data is
        // ignored, and a code of "0000" counts as success.
        super.handleSuccess(response)
        when (response) {
            is MallOrderCpnResponse -> { // 处理订单红包响应
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.showCoupons(it)
                    } else {
                        // 错误提示
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }

}
