/*
 * Fetches withdrawal records page by page and forwards record, account-info and re-draw replies to
 * the view. requestDrawRecords sends pageIndex and pageSize along with the view's common
 * parameters. When more pages remain, handleSuccess advances pageIndex, which then names the next
 * page to request. The page sent depends on the view's loadMode, so the view must set that value
 * before calling.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawRecords

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse

class DrawRecordsPresenter: BasePresenter<DrawRecordsContract.View>(), DrawRecordsContract.Presenter {
    /**
     * Reset to 1 for every request made outside mode 3, and incremented only in handleSuccess when
     * totalPage exceeds it.
     */
    private var pageIndex = 1
    private var pageSize = 10


    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeDrawDetailResponse){
            response.data?.apply {
                if ("0000" == code){
                   val total = response?.data?.totalPage ?: 1
                    // Example with totalPage 3: page 1 arrives, and since 3 > 1 pageIndex becomes
                    // 2 and more data is flagged. Page 2 moves it to 3. Page 3 meets total ==
                    // pageIndex and reports no more data. A totalPage of 0 is below pageIndex 1
                    // and shows the empty state, and a missing totalPage counts as 1.
                    if (total > pageIndex){
                        pageIndex++
                        mvpView?.showDrawDetails(this,false)
                    } else if (total == pageIndex){
                        mvpView?.showDrawDetails(this,true)
                    } else if (total == 1) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }
                }else{
                    mvpView?.onError(msg)

                }
            }
        }else if (response is OfficeAccountInfoResponse){
            response.data?.apply {
                if ("0000" == code){
                    mvpView?.onAccountInfoLoaded(this)
                }else{
                    mvpView?.onAccountError(this)
                }
            }
        }else if (response is ReOfficeDrawResponse){
            response.data?.apply {
                if ("0000" == code){
                    mvpView?.onReDrawSuccess(this)
                }else{
                    mvpView?.onDrawError(msg)
                }
            }

        }
    }

    override fun requestDrawRecords(loading: Boolean) {
//        上拉加载更多(3)时保留当前页码
        if (mvpView?.loadMode != 3) {
            pageIndex = 1
        }
        val params = getParams()
        params.put("pageIndex",pageIndex.toString())
        params.put("pageSize",pageSize.toString())

        request(apiRepository.getOfficeDrawDetail(mvpView!!.addCommonParams(params)),loading)
    }

    override fun cancelOrder(orderCode: String?) {
        val params = getParams()
        params.put("order",orderCode)
        request(apiRepository.getOfficeAccountInfo(mvpView!!.addCommonParams(params)))

    }

    override fun requestReCash(orderCode: String?) {
//        重新提现
        val params = getParams()
        params.put("order", orderCode)
        request(apiRepository.getReOfficeDraw(mvpView!!.addCommonParams(params)))
    }

}
