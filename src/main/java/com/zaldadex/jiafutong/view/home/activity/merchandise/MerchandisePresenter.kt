/*
 * Fetches the goods list page by page for the view's activity code and reports each page back to
 * the view. pageIndex is the page the next request asks for: a refresh resets it to 1, and each
 * successful page that is not the last advances it by one.
 */
package com.zaldadex.jiafutong.view.home.activity.merchandise

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse

class MerchandisePresenter : BasePresenter<MerchandiseContract.View>(), MerchandiseContract.Presenter {

    private var pageIndex: Int = 1
    private var pageSize: Int = 10



    /**
     * 校验活动编码
     */
    private fun checkActiveCode(): Boolean{
        // Returns true to stop the request, after showing a toast, when the code is null or blank.
        // With no view attached it returns false.
        mvpView?.let{ v ->
            if(v.getActiveCode().isNullOrBlank()){
                v.showToast("请稍后重试")
                return true
            }
        }
        return false
    }




    override fun requestList(isNeedProgress: Boolean) {
        if (checkActiveCode()) {
            return
        }
        // 下拉刷新时从第一页重新请求
        if (mvpView?.getRequestMode() == 2) {
            pageIndex = 1
        }
        val params = getParams()
        params["activeCode"] = mvpView?.getActiveCode()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(
            apiRepository.getActiveShopList(mvpView?.addCommonParams(params)!!),
            isNeedProgress
        )
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ActiveShopListResponse) {
            response.data?.let { info ->
                if (info.code == "0000") {
                    // A missing totalPage counts as 1. Example: with totalPage 3 and pageIndex 1,
                    // the page is shown with more to come and pageIndex moves to 2. When pageIndex
                    // reaches 3, the last page is shown. If totalPage is below pageIndex, both
                    // remaining branches show the empty state.
                    val totalPage = (response.data as ActiveShopListResponse.ActiveShopListInfo?)?.totalPage ?: 1
                    if (totalPage > pageIndex) { // 有下一页
                        pageIndex += 1
                        mvpView?.showList(info, false)
                    } else if (totalPage == pageIndex) { // 无下一页
                        mvpView?.showList(info, true)
                    } else if (totalPage == 1) {
                        mvpView?.showEmpty()
                    } else { // 无内容
                        mvpView?.showEmpty()
                    }
                } else {
                    // Any code other than 0000 shows the server message and leaves the list
                    // untouched.
                    mvpView?.showMessage(info.msg)
                }
            }
        }
    }


}
