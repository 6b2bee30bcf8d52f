/*
 * Builds paged product-name searches from the view's keyword and turns each goods reply into a
 * page of results, a last page, an empty state or a message. loadData and handleSuccess share
 * pageIndex: loadData puts it back to 1 for every mode but 3, and handleSuccess moves it forward
 * only while pages remain, so successive mode-3 calls step through the result pages.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.searchShopping

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse

class ShoppingMallSearchPresenter : BasePresenter<ShoppingMallSearchContract.View>(),
        ShoppingMallSearchContract.Presenter {

    override fun loadData() {
        if (mvpView?.getSearchMode() != 3) {
            // 加载模式不是加载更多则刷新数据需要在这边重置
            pageIndex = 1
        }
        val param = getParams()
        param.put("pageIndex", pageIndex.toString())
        param.put("pageSize", pageSize.toString())
        param.put("productName", mvpView?.getSearchKeyword())
        request(apiRepository.getShoppingGoods(mvpView?.addCommonParams(param)!!), false)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is ShoppingGoodsResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        // With totalPage 3 and pageIndex 1 the index becomes 2 and more goods may
                        // follow; at pageIndex 3 the goods are shown as the last page and the
                        // index stays put. Any other case, such as totalPage 0, shows the empty
                        // state.
                        if (it.totalPage > pageIndex) {
                            pageIndex++
                            mvpView?.showGoods(it, false)
                        } else if (it.totalPage == pageIndex) {
                            mvpView?.showGoods(it, true)
                        }  else if (it.totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    } else {
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }

    // 全局分页设定
    private var pageSize = 20
    private var pageIndex = 1

}
