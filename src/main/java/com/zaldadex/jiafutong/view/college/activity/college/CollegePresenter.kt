/*
 * Requests the college home page with fixed paging, page 1 of size 10, and routes the result back
 * to the view. handleSuccess acts only on HomePageInfoResponse: code "0000" passes the data to
 * showHomePage, and any other code sends its msg to showMessage.
 */
package com.zaldadex.jiafutong.view.college.activity.college

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.HomePageInfoResponse

class CollegePresenter :
        BasePresenter<CollegeContract.View>(),
        CollegeContract.Presenter {

    private var pageIndex = 1

    private var pageSize = 10

    override fun loadHomePage() {

        val params = getParams()

        params["pageSize"] = pageSize.toString()

        params["pageIndex"] = pageIndex.toString()

        // Requires an attached view, which adds its common parameters.
        request(apiRepository.getHomePageInfo(mvpView?.addCommonParams(params)!!), false)

    }

    override fun handleSuccess(response: BaseResponse<*>) {

        if (response is HomePageInfoResponse) {

            val info = response.getData()

            info?.apply {
                if (code == "0000") {

                    mvpView?.showHomePage(this)

                } else {

                    mvpView?.showMessage(msg)

                }
            }

        }

    }
}
