/*
 * Declares the pair for the common-question detail screen: the presenter loads one question by its
 * type uid, and the view receives it through showQuestionInfo.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.question

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse

/**
 *@Description: 常见问题详情
 */
interface QuestionDetailContract {

    interface View : MvpView {
        fun showQuestionInfo(info: QuestionInfoResponse.QuestionInfoInfo)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadData(typeUid: String?)
    }
}
