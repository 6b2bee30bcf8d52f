package com.zaldadex.jiafutong.view.income.fragment.revenueRecord

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

class RevenueRecordPresenter :
    BasePresenter<RevenueRecordContract.View>(),
    RevenueRecordContract.Presenter {

    private var pageIndex = 1
    private var pageSize = 10

    override fun loadEarnDetail(isShowLoading: Boolean) {
        // 加载标识 不为加载更多 置为1
        if (getMvpView()?.getLoadType() != 3) {
            // Any load other than load more starts over from page 1.
            pageIndex = 1
        }
        val params = getParams()
        params["earnType"] = getMvpView()?.getEarnType()
        params["startDate"] = getMvpView()?.getStartDate()
        params["endDate"] = getMvpView()?.getEndDate()
        params["pageSize"] = pageSize.toString()
        params["pageIndex"] = pageIndex.toString()
        val hashMap = getMvpView()?.addCommonParams(params) ?: throw NullPointerException()
        requestData(apiRepository.getOfficeEarnDetail(map = hashMap), isShowLoading)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeEarnDetailResponse) {
            response.data?.let {
                if (it.code == "0000") {
                    // A missing totalPage counts as one page. With totalPage 3, page 1 is shown
                    // with more to come and pageIndex becomes 2. Page 3 is reported as the last
                    // page and pageIndex stays 3.
                    val totalPage = response.data?.totalPage ?: 1
                    if (totalPage > pageIndex) {
                        pageIndex += 1
                        getMvpView()?.showEarnDetail(it, false)
                    } else if (totalPage == pageIndex) { // 最后一页
                        getMvpView()?.showEarnDetail(it, true)
                    } else if (totalPage == 1) { // 第一页
                        getMvpView()?.showEmpty()
                    } else {
                        getMvpView()?.showEmpty()
                    }
                } else {
                    getMvpView()?.showError23(it.msg)
                }
            }

        }
    }
}
