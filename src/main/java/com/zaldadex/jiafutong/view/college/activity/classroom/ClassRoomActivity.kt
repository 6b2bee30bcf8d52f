/*
 * Shows the paged list of college classroom entries, with pull to refresh, load more and a tap
 * that opens the detail screen. The activity tells the presenter which kind of load is running
 * through loadType. The presenter then keeps or resets its page and answers with showList,
 * showEmpty or showLoadError. loadType also picks which indicator showLoadingView and hideLoading
 * drive, and canLoadMore keeps load-more requests from overlapping.
 */
package com.zaldadex.jiafutong.view.college.activity.classroom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.ClassRoomInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.college.adapter.ClassRoomAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.college_activity_class_room.*

/**
 * @desc   :学院课堂列表
 */
class ClassRoomActivity : BackBaseActivity<ClassRoomContract.View, ClassRoomPresenter>(),
    ClassRoomContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private var adapter: ClassRoomAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    // 1 = first load, 2 = pull to refresh, 3 = load more
    private var loadType = 1
    // Cleared when a load-more request starts and set again in hideLoading for type 3 or when a
    // refresh starts, so only one page request runs at a time.
    private var canLoadMore = true
    private var bottomText: String? = null

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ClassRoomAdapter()
        mRV.iAdapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.college_activity_class_room
    }

    override fun createPresenter(): ClassRoomPresenter? {
        return ClassRoomPresenter()
    }

    // The tapped entry goes to the detail screen in the navigation bundle under
    // COLLEGE_CLASS_ROOM_DETAIL_INFO.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the recycler view places two header rows before the items
        val info = adapter?.getItem(position - 2) as ClassRoomInfoResponse.ClassRoomItemInfo
        val bundle = navBundle
        bundle?.putSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO", info)
        NavigationManager.openClassRoomDetail(this, navBundle)
    }

    override fun showLoadError(msg: String?) {
        showToast(msg)
    }

    // Clears any rows already shown before switching to the empty state, so stale entries are not
    // left behind it.
    override fun showEmpty() {
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    // loadType becomes 3 even when the request is skipped, which happens while an earlier
    // load-more is still pending.
    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.requestData(true)
        }
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("学院课堂")
        initRecyclerView()
    }

    // A refresh restarts from page one because loadType 2 makes the presenter reset its page
    // index. If a load-more was in flight, it also re-arms load more and hides the footer.
    override fun onRefresh() {
        loadType = 2
        if (!canLoadMore) {
            canLoadMore = true
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        presenter?.requestData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is taken from mRV once here. The first request runs with loadType still 1, so
        // the full-screen loading view is used.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        presenter?.requestData(true)
    }

    // isEnd switches the footer between THE_END and hidden, and it turns load more off on the last
    // page. For loadType 1 or 2 the rows are replaced, and an empty page shows the empty state.
    // For 3 the page is appended, e.g. 10 rows plus a second page of 10 gives 20.
    override fun showList(info: ClassRoomInfoResponse.ClassRoomInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        if (loadType != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            val list = info.resultList
            adapter!!.addData(list)
        }
    }

    // Each load type owns a different indicator, so hiding must match the one showLoadingView turned
    // on.
    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }
}
