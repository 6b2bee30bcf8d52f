/*
 * Loads pages of joined activities for the view and decides what the view shows from the page
 * count that comes back. pageIndex is the page to request next; it goes back to 1 on first load
 * and refresh, and it moves forward only after a page that still has more pages after it.
 */
package com.zaldadex.jiafutong.view.exercise.activity.joinExercise

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse

class MyJoinExercisePresenter:BasePresenter<MyJoinExerciseContract.View>(),MyJoinExerciseContract.Presenter{

    private var pageIndex = 1

    private var pageSize=10

    override fun loadData( showDialog: Boolean) {
        // A load-more (list type 3) keeps pageIndex, which handleSuccess already moved to the next
        // page.
        if (mvpView?.getListType()!=3){
            pageIndex=1
        }
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["showClient"] = "0"

        request(apiRepository.getOfficeParticipationActiveDetail(mvpView?.addCommonParams(params)!!),showDialog)

    }

    override fun handleSuccess(response: BaseResponse<*>) {
        super.handleSuccess(response)
        when (response) {
            is PageOfficeParticipationActiveDetailResponse -> {
                val activeDetail=response.data
                activeDetail?.let {
                    if (it.code=="0000"){
                        // With totalPage 3 and pageIndex 1, page 1 is shown with more to come and
                        // pageIndex becomes 2. At pageIndex 3 the page is shown with the end flag
                        // and pageIndex stays at 3. A missing totalPage counts as 1.
                        var totalPage=response.data?.totalPage?:1
                        if (totalPage>pageIndex){
                            pageIndex++
                            mvpView?.showActiveDetail(it, false)
                        }else if (totalPage==pageIndex){
                            mvpView?.showActiveDetail(it, true)
                        }else if (totalPage==1){
                            mvpView?.showEmptyState()
                        }else{
                            mvpView?.showEmptyState()
                        }
                    }else{
                        // Any code but "0000" is shown as an error; a null msg shows as empty.
                        mvpView?.showError(it.msg.orEmpty())
                    }
                }

            }
        }
    }


}
