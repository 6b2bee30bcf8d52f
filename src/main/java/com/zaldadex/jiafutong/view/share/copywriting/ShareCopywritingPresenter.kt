/*
 * Loads template types and paged template lists. Both responses arrive at one handleSuccess, which
 * tells them apart by response class. The presenter holds the paging position in pageIndex.
 * loadMoulds resets it unless the view's load mode is 3, and handleSuccess advances it only while
 * more pages remain. The view supplies the type uid, the load mode and the common request
 * parameters.
 */
package com.zaldadex.jiafutong.view.share.copywriting

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareQueryPhotoOfficialType

class ShareCopywritingPresenter : BasePresenter<ShareCopywritingContract.View>(), ShareCopywritingContract.Presenter {

    /**
     * One-based page to request next. It is advanced only in handleSuccess.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun loadMoulds(showLoading: Boolean) {
        // Restart from the first page unless the view's load mode is 3
        if (mvpView?.getLoadMode() != 3) {
            pageIndex = 1
        }

        val params = getParams()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        // The uid comes from the view and may be null.
        params["officialTypeUid"] = mvpView?.getOfficialTypeUid()
        val map = mvpView?.addCommonParams(params)
        request(apiRepository.queryCltPhotoOfficial(map!!), showLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ShareMouldResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // A missing total counts as 1 page. For example, with 3 pages: page 1 advances
                    // pageIndex to 2 and reports more to come. Page 3 reports the last page and
                    // leaves pageIndex at 3. A total below pageIndex, such as 0 on page 1, shows
                    // the empty state.
                    val totalPage = (response.data as ShareMouldResponse.ShareMouldInfo?)?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        ++pageIndex
                        mvpView?.showMouldList(it,false)
                    } else if (totalPage == pageIndex) {
                        mvpView?.showMouldList(it,true)
                    } else if (totalPage == 1 ) {
                        mvpView?.showEmpty()
                    } else {
                        mvpView?.showEmpty()
                    }

                } else {
                    mvpView?.showMouldError(it.msg)
                }
            }
        } else if (response is ShareQueryPhotoOfficialType) {
            response.data?.let {
                if (it.code == "0000") {
                    mvpView?.showShareTypes(it)
                } else {
                    mvpView?.showTypeError(it.msg)
                }
            }
        }
    }

    override fun loadTypes() {
        val map = mvpView?.addCommonParams(getParams())
        // Template types load without a loading indicator, and a failure goes to showTypeError.
        request(apiRepository.getSharePhotoOfficialType(map!!), false)
    }
}
