/*
 * Loads pages of exchangeable score products and the user's score account for the score screen,
 * then routes each server reply to the view. requestScoreData sends the current page, and
 * handleSuccess moves pageIndex forward after each page while more remain. A later request made
 * with load state 3 therefore fetches the next page, and any other state starts again from page 1.
 */
package com.zaldadex.jiafutong.view.score.activity.score

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse

class ScorePresenter : BasePresenter<ScoreContract.View>(), ScoreContract.Presenter {

    /**
     * Next page to request. It starts at 1 and only handleSuccess moves it forward.
     */
    private var pageIndex =1

    private var pageSize =10

    override fun requestScoreData(showLoading: Boolean) {
        // 加载状态不为3时从第一页重新加载
        if (mvpView?.getLoadState() != 3 ) {
            pageIndex = 1
        }

        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The !! throws if mvpView is null when this runs.
        request(apiRepository.getAvailableScoreProduct(mvpView?.addCommonParams(params)!!), showLoading)

    }

    override fun onLoadComplete(){
        val params = getParams()

        // The account request passes no showLoading flag, unlike the product request.
        request(apiRepository.getScoreAccount(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if(response is AvailableScoreProductResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // A missing totalPage counts as one page.
                    val totalPage = response.data?.totalPage ?: 1
                    // With totalPage 3 and pageIndex 1, the index becomes 2 and false tells the
                    // view more remain; at pageIndex 3 the next branch passes true and the index
                    // stays.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showScoreProducts(it, false)
                    } else if (totalPage == pageIndex) {
                        // 全部加载完毕
                        mvpView?.showScoreProducts(it, true)
                    } else if (totalPage == 1) {
                        // 空页面
                        mvpView?.showEmpty()
                    } else {
                        // Reached when totalPage is below pageIndex, e.g. totalPage 0 on page 1.
                        mvpView?.showEmpty()
                    }
                } else {
                    // A null data object skips every branch, so the view gets no call.
                    mvpView?.showScoreProductsError(it.msg)
                }
            }
        }else if(response is ScoreAccountResponse){
            response.data?.let {
                if(it.code == "0000"){
                    mvpView?.showAccount(it)
                }else{
                    mvpView?.showWarning(it.msg)
                }

            }
        }
    }
}
