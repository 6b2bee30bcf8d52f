/*
 * Shows the user's joined activities in a pull-to-refresh list with a load-more footer, driven by
 * MyJoinExercisePresenter. Each trigger (first open, refresh, load more) first stores its mode in
 * listType and then asks the presenter to load. The presenter reads that mode back through
 * getListType to choose the page, and showLoadingView and hideLoading use it to pick which
 * indicator to toggle. Results come back through showActiveDetail, which replaces or appends rows
 * and sets the footer state.
 */
package com.zaldadex.jiafutong.view.exercise.activity.joinExercise

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.exercise.PageOfficeParticipationActiveDetailResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.exercise.adapter.MyJoinExerciseAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_myjoin_exercise.*

class MyJoinExerciseActivity:BackBaseActivity<MyJoinExerciseContract.View,MyJoinExercisePresenter>(),MyJoinExerciseContract.View,OnRefreshListener,OnLoadMoreListener{

    // b is true when the page just loaded is the last one, so load-more is switched off and the
    // footer shows the end state; otherwise load-more stays on and the footer is hidden.
    override fun showActiveDetail(it: PageOfficeParticipationActiveDetailResponse.PageOfficeParticipationActiveDetailInfo, b: Boolean) {
        if (b){
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // First load and refresh (listType other than 3) go through setNewData and may show the empty
        // state; load-more pages go through addData and never show the empty view.
        if (listType!=3){
            adapter?.setNewData(it.officeActiveList)
            if (it.officeActiveList.isEmpty()){
                MultiStateUtils.showEmptyWithImageAndText(mMSV, R.drawable.icon_no_exercise, "暂无活动")
            }
        }else{
            adapter?.addData(it.officeActiveList)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        MultiStateUtils.showEmptyWithImageAndText(mMSV, R.drawable.icon_no_exercise, "暂无活动")
    }

    // The presenter reads this on every load: a value of 3 keeps its page counter, and any other
    // value resets it to page 1.
    override fun getListType(): Int {
        return listType
    }

    override fun onLoadMore() {
        listType = 3
        presenter?.loadData(false)
    }

    override fun initView() {
        super.initView()
        listType = 1
        // Only the first load passes true as showDialog to the presenter's request; refresh and
        // load-more pass false and show their own indicators instead.
        presenter?.loadData(true)
        initAdapter()
    }

    override fun onRefresh() {
        listType = 2
        presenter?.loadData(false)
    }

    override fun initListeners() {
        super.initListeners()
        // The cast throws if the list's footer is not a LoadMoreFooterView; the stored reference
        // is what the loading and result methods update.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }
    override fun showError(msg: String?) {
        showToast(msg)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("我的活动")
    }

    // Mode 0, the value before initView runs, matches no branch, so nothing is hidden.
    override fun hideLoading() {
        when (listType) {
            1-> {
              super.hideLoading()
            }
            2 -> {
               mRV?.setRefreshing(false)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (listType) {
            1-> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }

    }


    private var footerView:LoadMoreFooterView?=null

    //1=首次加载，2=刷新，3=加载更多
    private var listType:Int=0

    private var adapter: MyJoinExerciseAdapter?=null


    private fun initAdapter() {
        adapter = MyJoinExerciseAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
    }

    override fun createPresenter()=MyJoinExercisePresenter()


    override fun getLayoutId()= R.layout.activity_myjoin_exercise

}
