/*
 * Requests one question's details and passes them to the view only when the returned code is
 * "0000". Any other code, or a reply of another type, shows nothing and sends no message.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.question

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse

class QuestionDetailPresenter : BasePresenter<QuestionDetailContract.View>(), QuestionDetailContract.Presenter {

    override fun loadData(typeUid: String?) {
        // typeUid is put into the map as given, so a null uid is sent as null.
        val params = getParams().apply { put("typeUid", typeUid) }
        // Needs an attached view: if mvpView is null, the !! throws before any request is built.
        request(apiRepository.getQuestionInfo(mvpView?.addCommonParams(params)!!), true)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is QuestionInfoResponse && response.data?.code == "0000") {
            mvpView?.showQuestionInfo(response.data!!)
        }
    }
}
