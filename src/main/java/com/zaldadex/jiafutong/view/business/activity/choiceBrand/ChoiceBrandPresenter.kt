/*
 * Requests brand pages, keeps track of the next page itself, and turns each reply into one view
 * callback.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceBrand

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse

/**
 * 功能描述: 选择品牌
 */
class ChoiceBrandPresenter : BasePresenter<ChoiceBrandContract.View>(), ChoiceBrandContract.Presenter {

    /**
     * Page to request next; it is incremented only after a successful reply that has more pages.
     */
    private var pageIndex = 1
    private var pageSize = 10

    //====================================================

    //请求品牌列表
    override fun loadBrands(showLoading: Boolean) {
        // Any mode except 3, or no attached view, restarts at page 1.
        if (mvpView == null || mvpView!!.getLoadMode() != 3) pageIndex = 1
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(
            apiRepository.getBrandInfo(mvpView?.addCommonParams(params)!!),
            showLoading
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is BrandInfoResponse) {
            response.data?.let {
                // Only code "0000" counts as success; any other code shows its message. A response
                // of another type, or one with null data, gets no callback.
                if (it.code == "0000") {
                    val totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3: page 1 moves the index to 2 (not last), page 2 moves it to
                    // 3 (not last), and page 3 is equal, so it is the last page. A totalPage below
                    // the index, such as 0, shows the empty state. A missing totalPage counts as
                    // 1.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.onLoadSuccess(it, false)
                    } else if (totalPage == pageIndex)
                        mvpView?.onLoadSuccess(it, true)
                    else if (totalPage == 1) mvpView?.showEmpty()//数据为空
                    else mvpView?.showEmpty()//没有数据
                } else mvpView?.showBrandsError(it.msg)
            }
        }
    }

}
