/*
 * Requests one page of activities on each loadData call and moves through the pages. pageIndex
 * advances after each page that is not the last. It goes back to 1 for any load that is not a load
 * more, which the view reports as type 3.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdcx

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse

/**
 * 活动查询
 */
class HdcxPresenter : BasePresenter<HdcxContract.View>(),HdcxContract.Presenter{
    private var pageIndex: Int = 1 //第几页，初始值为1

    private var pageSize: Int = 10 //每页个数

    override fun loadData(showLoading: Boolean) {
        // For the first load (type 1) and for refresh (type 2), pageIndex goes back to 1, while a
        // load more keeps the page that the previous success moved to.
        if (mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        // mvpView must be attached here, because the !! on addCommonParams throws when it is null.
        request(apiRepository.getActiveList(mvpView?.addCommonParams(params)!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is ActiveListResponse -> {
                // Nothing is shown when data is null; only code "0000" counts as success, and any
                // other code shows its msg.
                response.data?.let {
                    if (it.code == "0000") {
                        // A missing totalPage counts as a single page.
                        val totalPage = response.data?.totalPage ?: 1
                        // Example: with totalPage 3 and pageIndex 1, pageIndex becomes 2 and the
                        // rows are shown with more pages left. When pageIndex later reaches 3, the
                        // next branch marks the list as finished.
                        if (totalPage > pageIndex) {
                            ++pageIndex
                            mvpView?.showActiveList(it, false)
                        } else if (totalPage == pageIndex){
                            mvpView?.showActiveList(it, true)
                        }else{

                            if (totalPage == 1) {
                                mvpView?.showEmpty()
                            } else {
                                mvpView?.showEmpty()
                            }
                        }
                    }else{
                        mvpView?.showMessage(it.msg)
                    }
                }
            }
        }
    }

}
