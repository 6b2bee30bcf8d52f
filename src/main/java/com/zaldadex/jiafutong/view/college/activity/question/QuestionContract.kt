package com.zaldadex.jiafutong.view.college.activity.question

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse

/**
 *@ClassName: QuestionContract.kt
 *@Description: 常见问题列表
 */
interface QuestionContract {

    /**
     * The presenter reads getLoadMode at the start of every loadData call, so the view must set
     * the mode before asking for data.
     */
    interface View: MvpView {
        /**
         * @Description: 常见问题列表
         * @param isTheEnd 是否最后一页
         */
        fun showQuestionList(info: QuestionTypeInfoResponse.QuestionTypeInfo, isTheEnd: Boolean)

        /**
         * @Description: 空列表
         */
        fun showEmpty()

        /**
         * @Description: 异常返回信息
         */
        fun showQuestionListError(msg: String?)

        /**
         * @Description: 获取加载方式: 1-首次加载 2-下拉刷新 3-加载更多
         */
        fun getLoadMode(): Int
    }

    /**
     * loadData continues paging for load mode 3 and restarts at page 1 for any other mode.
     */
    interface Presenter: MvpPresenter<View> {

        /**
         * @Description: 加载常见问题列表数据
         * @param showLoading 是否显示loading
         */
        fun loadData(showLoading: Boolean)
    }
}
