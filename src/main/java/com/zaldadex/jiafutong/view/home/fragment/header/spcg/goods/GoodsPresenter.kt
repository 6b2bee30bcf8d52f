/*
 * Builds paged goods requests and turns each successful response into a view update. pageIndex is
 * the page to request next. It is reset to 1 for anything but a load-more, and it moves forward
 * after any page that is not the last.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.goods

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.GoodsResponse

class GoodsPresenter : BasePresenter<GoodsContract.View>(), GoodsContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10 //每页的数量
    override fun loadGoods(showLoading: Boolean) {
        if (mvpView?.getLoadType() != 3) pageIndex = 1 //非上拉加载时从第一页开始
        val map = getParams()
        map["qrCodeFlag"] = "1"
        map["pageIndex"] = pageIndex.toString() + ""
        map["pageSize"] = pageSize.toString() + ""
        request(apiRepository.getGoods(mvpView?.addCommonParams(map)!!), showLoading)
    }
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is GoodsResponse) {
            val data = response.data
            if (data != null) {
                if (data.code == "0000") {
                    // A missing totalPage counts as 1. Example with totalPage 3: loading pages 1
                    // and 2 moves pageIndex to 2 and then 3 and passes false to the view; page 3
                    // passes true. A totalPage below pageIndex, such as 0, shows the empty state.
                    val totalPage = response.data?.totalPage ?: 1
                    if (totalPage > pageIndex) {//还有更多
                        pageIndex++
                        mvpView?.showGoodsInfo(data, false)
                    } else if (totalPage == pageIndex) {//没有更多
                        mvpView?.showGoodsInfo(data, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    mvpView?.showMessage(data.msg)
                }
            }
        }
    }
}
