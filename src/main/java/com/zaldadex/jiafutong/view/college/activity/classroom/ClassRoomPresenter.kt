/*
 * Requests classroom pages and turns each successful response into a call on the view. pageIndex
 * holds the next page to request. It resets to 1 unless the view reports a load-more, and it
 * advances only when the server reports more pages than the one just received.
 */
package com.zaldadex.jiafutong.view.college.activity.classroom

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse

class ClassRoomPresenter : BasePresenter<ClassRoomContract.View>(), ClassRoomContract.Presenter {
    private var pageIndex = 1
    private var pageSize = 10

    override fun requestData(isRefresh: Boolean) {
        if (mvpView == null || mvpView?.getLoadType() != 3) {
            pageIndex = 1
        }
        val map = getParams()
        map.put("pageSize", pageSize.toString())
        map.put("pageIndex", pageIndex.toString())
        request(apiRepository.getClassRoomInfo(mvpView?.addCommonParams(map)!!), isRefresh)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ClassRoomInfoResponse) {
            val classRoomInfoResponse = response
            val data = classRoomInfoResponse.data
            if (data != null) {
                if (data.code == "0000") {
                    var totalPage = 1
                    if (classRoomInfoResponse.data != null) {
                        totalPage = classRoomInfoResponse.data!!.totalPage
                    }
                    // Example with totalPage 3: page 1 moves pageIndex to 2 and shows a non-final
                    // page, and page 2 moves it to 3. Page 3 then equals totalPage and is shown as
                    // the end. A totalPage below pageIndex, such as 0 on page 1, shows the empty
                    // state.
                    if (totalPage > pageIndex) {
                        pageIndex++
                        mvpView?.showList(data, false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showList(data, true)
                    } else {
                        if (totalPage == 1) {
                            mvpView?.showEmpty()
                        } else {
                            mvpView?.showEmpty()
                        }
                    }
                } else {
                    // Any code other than 0000 shows the response message as an error, and a
                    // response whose data is null is ignored.
                    mvpView?.showLoadError(data.msg)
                }
            }
        }
    }
}
