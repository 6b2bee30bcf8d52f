/*
 * Shows the questions and answers under one question type passed in the arguments bundle. The
 * type's name sets the title, and its uid goes to the presenter, which returns the list through
 * showQuestionInfo. Tapping any child view toggles one shared expanded flag that applies to every
 * row at once.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.question

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.QuestionInfoResponse
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.college.adapter.QuestDetailAdapter
import kotlinx.android.synthetic.main.college_activity_question.*

/**
 *@Description: 常见问题详情页：一个问题类型下的问答
 */
class QuestionDetailActivity : BackBaseActivity<QuestionDetailContract.View, QuestionDetailPresenter>(),
    QuestionDetailContract.View, BaseQuickAdapter.OnItemChildClickListener {

    private val adapter = QuestDetailAdapter()
    // A single flag for the whole list, not one per item.
    private var expanded = false

    override fun getLayoutId(): Int = R.layout.college_activity_question

    override fun createPresenter(): QuestionDetailPresenter? = QuestionDetailPresenter()

    override fun initView() {
        super.initView()
        // A missing extra gives null, and an extra of another type throws ClassCastException.
        val typeInfo = argsBundle?.getSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO") as QuestionTypeInfoResponse.QuestionTypeItemInfo?
        setActionBarTitle(typeInfo?.typeName ?: "常见问题")
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        // Only pull-to-refresh is disabled; the list is loaded once here.
        mRV.setRefreshEnabled(false)
        adapter.onItemChildClickListener = this
        // With no type info, the uid is null and is still passed to the presenter.
        presenter?.loadData(typeInfo?.uid)
    }

    override fun showQuestionInfo(info: QuestionInfoResponse.QuestionInfoInfo) {
        adapter.setNewData(info.resultList)
        // An empty result list shows the empty state.
        if (info.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV) else MultiStateUtils.showContent(mMSV)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is ignored, so taps on two different rows flip the shared flag twice, back
        // to its starting value.
        expanded = !expanded
        this.adapter.setExpanded(expanded)
        // A full rebind so that every row picks up the new flag.
        this.adapter.notifyDataSetChanged()
    }
}
