/*
 * Shows a paged list of common questions with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. Before each presenter.loadData call the activity sets loadMode (1
 * first load, 2 refresh, 3 load more). QuestionPresenter reads that value back through getLoadMode
 * and answers with showQuestionList, showEmpty or showQuestionListError, and each of these stops
 * the refresh spinner.
 */
package com.zaldadex.jiafutong.view.college.activity.question

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.QuestionTypeInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.college.adapter.CommonQuestionAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.college_activity_question.*

/**
 *@ClassName: QuestionActivity.kt
 *@Description: 常见问题列表页
 */
class QuestionActivity: BackBaseActivity<QuestionContract.View, QuestionPresenter>(), QuestionContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener{

    /** 上拉加载视图 */
    private var loadMoreFooter: LoadMoreFooterView? = null
    /** 底部文字描述 */
    private var bottomTxt: String? = null
    /** 加载模式: 1-首次加载 2-下拉刷新 3-加载更多 */
    private var loadMode = 1
    /** 是否首次加载更多 */
    private var firstLoad = true
    /** 列表适配器 */
    private var questionAdapter: CommonQuestionAdapter? = null

    override fun getLayoutId(): Int = R.layout.college_activity_question

    override fun initView() {
        super.initView()
        setActionBarTitle("常见问题")
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomTxt != null && loadMoreFooter != null) {
            loadMoreFooter!!.setBottomTxt(bottomTxt!!)
        }
        mRV?.setOnRefreshListener(this)
        mRV?.setOnLoadMoreListener(this)

        // The first page is requested here, with loadMode still 1, after both listeners are
        // registered.
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        loadMode = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        loadMode = 3
        //每次请求返回前仅首次上拉时加载
        if (firstLoad) {
            // firstLoad works as a gate. It is cleared here and set back only by showQuestionList
            // or showQuestionListError, so further load-more triggers while a request is pending
            // send nothing.
            firstLoad = false
            presenter?.loadData(true)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Recycler positions are shifted by two before lookup, so position 2 maps to adapter item
        // 0. The item travels to the detail screen as a Serializable in navBundle.
        val info = adapter?.getItem(position - 2) as QuestionTypeInfoResponse.QuestionTypeItemInfo
        navBundle?.putSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO", info)
        NavigationManager.openQuestionDetail(this, navBundle)
    }

    override fun showEmpty() {
        // An adapter that still holds rows is cleared first, so old rows do not stay under the
        // empty state.
        if (questionAdapter?.itemCount ?: 0 > 0) {
            questionAdapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
        mRV?.setRefreshing(false)
    }

    override fun showQuestionListError(msg: String?) {
        showToast(msg)
        firstLoad = true
        mRV?.setRefreshing(false)
    }

    override fun getLoadMode(): Int = loadMode

    override fun showQuestionList(info: QuestionTypeInfoResponse.QuestionTypeInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if(isTheEnd) {
            mRV?.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV?.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // A first load or refresh replaces the list and shows the empty state for an empty page; a
        // load-more page is appended.
        if (loadMode != 3) {
            questionAdapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            questionAdapter!!.addData(info.resultList)
        }
        // Reopens the load-more gate once a page has been shown.
        firstLoad = true
        mRV?.setRefreshing(false)
    }

    override fun createPresenter(): QuestionPresenter? = QuestionPresenter()

    /**
     * @Description: 初始化列表VIEW
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        questionAdapter = CommonQuestionAdapter()
        mRV.iAdapter = questionAdapter
        questionAdapter
            ?.apply {
                onItemClickListener = this@QuestionActivity
            }
    }
}
