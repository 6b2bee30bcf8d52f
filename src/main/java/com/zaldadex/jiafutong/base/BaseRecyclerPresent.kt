/*
 * Presenter base that pages through a list request: loadData adds pageIndex and pageSize to the
 * parameters, and handleSuccess moves pageIndex forward and tells the view whether the last page
 * was reached.
 */
package com.zaldadex.jiafutong.base

import com.zaldadex.jiafutong.model.data.base.BaseListResponse
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import io.reactivex.Observable

abstract class BaseRecyclerPresent<A,B: BaseListResponse<A>,T:BaseRecyclerContract.View<A>>:BasePresenter<T>(),BaseRecyclerContract.Presenter<T> {

    private var pageIndex = 1

    private var pageSize = 10

    abstract fun buildObservable(params: MutableMap<String,String?>):Observable<B>

    open fun onNonListResponse(response: BaseResponse<*>){

    }

    override fun loadData() {
        // every load type except 3 starts again from the first page
        if (mvpView==null||mvpView?.getLoadType()!=3){
            pageIndex = 1
        }
        val params = getParams()
        // This overwrites any pageIndex or pageSize entries that getParams returned.
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(buildObservable(params))
    }

    override fun handleSuccess(response: BaseResponse<*>){
        super.handleSuccess(response)
        if (response is BaseListResponse<*>){
            val data = response.getData()
            val totalPage = data?.totalPage ?: 0
            // For example, with totalPage 3 and pageIndex 1, the page is shown with false and the
            // index moves to 2. At pageIndex 3 the flag is true and the index stays at 3, so
            // another type-3 load asks for page 3 again.
            if (totalPage>pageIndex){
                pageIndex++
                mvpView?.showData(response.getData()?.resultList as? MutableList<A>, false)
            }else if (totalPage==pageIndex){
                mvpView?.showData(response.getData()?.resultList as? MutableList<A>, true)
            }else if (totalPage<pageIndex){
                if (totalPage==0){//没有数据
                    mvpView?.showEmpty()
                }else{//请求数超过总页数
                    mvpView?.showEmpty()
                }
            }
        }else{
            // Responses that are not list responses go to this hook, which does nothing unless a
            // subclass overrides it.
            onNonListResponse(response)
        }
    }
}
