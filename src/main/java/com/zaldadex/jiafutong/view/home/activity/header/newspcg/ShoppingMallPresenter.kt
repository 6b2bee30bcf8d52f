/*
 * Loads the shopping mall's product types, banner content and paged goods list, and hands each
 * typed reply back to the view. Each load builds parameters, passes them through the view's
 * addCommonParams and gives the call to request. Replies come back through handleSuccess, or
 * through handleSpecial for non-success codes, and are dispatched on the response class. pageIndex
 * is the only shared state: loadShoppingGoods sends it and a goods reply advances it.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ProductTypeListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

class ShoppingMallPresenter : BasePresenter<ShoppingMallContract.View>(),
    ShoppingMallContract.Presenter {
    //页码
    private var pageIndex = 1
    //每页条数
    private var pageSize = 10

    /**
     * Dispatches on the concrete response class, and any other class is ignored. When data is
     * present, its own code decides success and its msg goes to the fail callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ProductTypeListResponse) { //商品分类列表
            // A null data block with a failure code still reaches the fail call.
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.onProductTypeListSuccess(this)
                } else {
                    mvpView?.onProductTypeListFail(this.msg)
                }
            } ?: run {
                if (response.code != "0000") mvpView?.onProductTypeListFail("")
            }
        } else if(response is BannerMouldResponse){
            response.data?.apply {
                if (code == "0000") {
                    mvpView?.onBannerMouldSuccess(this)
                } else {
                    mvpView?.onBannerMouldFail(this.msg)
                }
            } ?: run {
                if (response.code != "0000") mvpView?.onBannerMouldFail("")
            }
        }else if (response is ShoppingGoodsResponse) {
            (response).data?.apply {
                if (code == "0000") {
                    // totalPage defaults to 1 when absent. For example, requesting page 1 with
                    // totalPage 3 moves pageIndex to 2 and reports not finished, and page 2 moves
                    // it to 3; the reply at pageIndex 3 equals totalPage, so it reports the last
                    // page without advancing.
                    val totalPage = (response).data?.totalPage ?: 1
                    when {
                      //展示分页数据
                        totalPage > pageIndex -> {
                            pageIndex++
                            mvpView?.onGoodsInfoSuccess(this, false)
                        }
                      //全部分页 展示完毕
                        totalPage == pageIndex -> {
                            mvpView?.onGoodsInfoSuccess(this, true)
                        }
                        // Reached only when totalPage is below pageIndex, such as 0 for an empty
                        // result at pageIndex 1; this branch and else both show the empty view.
                        totalPage == 1 -> {
                            mvpView?.showGoodsEmptyView()
                        }
                        else -> {
                            mvpView?.showGoodsEmptyView()
                        }
                    }
                } else {
                    mvpView?.onGoodsFail(this.msg)
                }
            } ?: run {
                if (response.code != "0000") mvpView?.onGoodsFail("")
            }
        }
    }

    // BasePresenter sends a failure code here, not to handleSuccess: its message is shown as
    // before and handleSuccess then reaches the fail call, so the load chain goes on.
    override fun handleSpecial(response: BaseResponse<*>) {
        // A success code arriving here does nothing; only failure codes are shown and forwarded.
        if (response.code == "0000") return
        if (!response.msg.isNullOrEmpty()) showError(response.msg!!)
        handleSuccess(response)
    }

    //获取商品分类
    override fun loadProductTypes() {
        // Needs an attached view, because with mvpView null the !! throws before any request is
        // made.
        request(apiRepository.getProductTypeList(mvpView?.addCommonParams(getParams())!!), false, true)
    }
    //分页获取商品列表
    override fun loadShoppingGoods() {
        // Any load type other than 3 starts again from page 1; only type 3 continues with the
        // pageIndex advanced by the previous reply.
        if (mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params.put("pageIndex", pageIndex.toString())
        params.put("pageSize", pageSize.toString())
        // The name and type filters are read from the view on every call, so a reset to page 1
        // uses the current filters.
        params.put("productName",mvpView?.getProductName())
        params.put("productTypeUid",mvpView?.getProductTypeUid())
        request(apiRepository.getShoppingGoods(mvpView?.addCommonParams(params)!!), false, true)
    }

    override fun loadBannerMould() {
        val params = getParams()
        params.put("confFlag", "5")
        request(apiRepository.getBannerMould(mvpView?.addCommonParams(params)!!), false, true)
    }
}
