/*
 * Builds the paged red envelope request and turns the response into a view call. loadRedEnvelopes
 * resets pageIndex to 1 unless the view reports load more (3). handleSuccess compares totalPage
 * with pageIndex to decide whether more pages remain.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher3

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse

/**
 * <p/>
 *{红包列表}
 */
class RedEnvelopes3Presenter: BasePresenter<RedEnvelopes3Contract.View>(),RedEnvelopes3Contract.Presenter {

    private var pageIndex: Int=1
    private var pageSize: Int = 10

    override fun loadRedEnvelopes() {
        val params = getParams()
        val pageType = mvpView?.getPageType()
        // 非加载更多时从第一页开始
        if(pageType != 3){
            pageIndex = 1
        }
        params["cpnStatus"]="2"
        params["pageIndex"]= pageIndex.toString()
        params["pageSize"]= pageSize.toString()
        // addCommonParams is force-unwrapped, so the view must be attached when this runs.
        request(apiRepository.getRedEnvelopes(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response){
            is RedEnvelopesResponse ->{
                val data = response.data
                if (data != null) {
                // 如果返回的 返回码是「0000」  说明当前请求成功 显示数据
                if (data.code == "0000") {
                    // 处理分页的形式显示 请求数据
                    val totalPage = response.data?.totalPage ?: 1
                    // When more pages remain, pageIndex advances for the next load more. For
                    // example, totalPage 3 after page 1 gives pageIndex 2 and keeps load more on.
                    if(totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showData(data,false)
                    } else if(totalPage == pageIndex){
                        mvpView?.showData(data,true)
                    } else if (totalPage == 1) {
                        // A totalPage below pageIndex, such as 0, shows the empty state.
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                } else {
                    // Any code other than "0000" goes to showFailure, which shows the response's
                    // msg.
                    mvpView?.showFailure(data)
                }
            }
            }
        }
    }
}
