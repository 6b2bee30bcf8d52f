/*
 * Tracks the current page of the notice list, requests pages through the API repository, and turns
 * each list reply into the view's list, end or empty state.
 */
package com.zaldadex.jiafutong.view.home.fragment.notice

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse

class NoticePresenter :
    BasePresenter<NoticeContract.View>(), NoticeContract.Presenter {

    private var pageNo = 1
    private var pageSize = 10
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is PageCltOfficeMsgListResponse -> {

                response.data?.let {
                    if (it.code == "0000") {
                        // pageNo only moves forward after a page arrives, so the next load-more
                        // asks for the following page. For example, with totalPage 3: page 1 sets
                        // pageNo to 2, page 2 sets it to 3, and page 3 matches totalPage and ends
                        // the list.
                        val totalPage = response.data?.totalPage ?: 1
                        if (totalPage > pageNo) {
                            pageNo++
                            mvpView?.showMsgList(it,false)
                        } else if (totalPage == pageNo) {
                            mvpView?.showMsgList(it,true)
                        } else if (totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            //超出范围显示数据为空
                            mvpView?.showEmpty()
                        }
                    }else{
                        mvpView?.showMsgListError(it.msg)
                    }

                }
            }

        }
    }

    override fun markRead(showLoading: Boolean, msgId: String){
        val params = getParams()
        params.put("msgId",msgId)
        // The reply to this request is not a list response, so handleSuccess ignores it.
        request(apiRepository.readCltOfficeMsg(mvpView?.addCommonParams(params)!!), showLoading)
    }


    override fun loadMsgList(showLoading: Boolean) {
        // Any request other than loading more starts again at page 1.
        if (mvpView?.getLoadType() != 3) {
            pageNo = 1
        }
        val params = getParams()
        params.put("pageIndex",pageNo.toString())
        params.put("pageSize",pageSize.toString())

        request(apiRepository.getCltOfficeMsgList(mvpView?.addCommonParams(params)!!), showLoading)
    }
}
