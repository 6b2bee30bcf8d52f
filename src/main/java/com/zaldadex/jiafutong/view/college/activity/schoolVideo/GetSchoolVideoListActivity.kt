/*
 * Shows a paged list of videos with pull-to-refresh and load-more, and opens a detail screen when
 * a row is tapped. Before each presenter.loadData call the activity sets loadMode (1 first load, 2
 * refresh, 3 load more). GetSchoolVideoPresenter reads it through getLoadMode to choose between
 * page 1 and the next page. Results arrive in showVideoList, showEmpty or showVideoListError;
 * load-more pages are appended and the others replace the list.
 */
package com.zaldadex.jiafutong.view.college.activity.schoolVideo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.college.SchoolVideoInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.college.adapter.GetSchoolVideoListAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.school_video_activity_list.*

/**
 * @Description 教学视频列表页
 */
class GetSchoolVideoListActivity:
    BackBaseActivity<GetSchoolVideoContract.View, GetSchoolVideoPresenter>(),
    GetSchoolVideoContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
    OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.school_video_activity_list

    /** 上拉加载视图 */
    private var loadMoreFooter: LoadMoreFooterView? = null
    /** 底部文字描述 */
    private var bottomTxt: String? = null
    /** 加载模式: 1-首次加载 2-下拉刷新 3-加载更多 */
    private var loadMode = 1
    /** 是否首次加载更多 */
    private var firstLoad = true
    /** 列表适配器 */
    private var videoAdapter: GetSchoolVideoListAdapter? = null

    override fun initView() {
        super.initView()
        setActionBarTitle("教学视频")
        initRecyclerView()
        // The first page is requested here, with loadMode still 1, right after the adapter is
        // attached.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is kept so showVideoList can switch it between THE_END and GONE.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomTxt != null && loadMoreFooter != null) {
            loadMoreFooter!!.setBottomTxt(bottomTxt!!)
        }
        mRV?.setOnRefreshListener(this)
        mRV?.setOnLoadMoreListener(this)
    }

    override fun onRefresh() {
        loadMode = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        // Every load-more trigger sends a request with no gate. loadMode stays 3 until the next
        // refresh, so the presenter keeps its page index.
        loadMode = 3
        presenter?.loadData(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Recycler positions are shifted by two before lookup, so position 2 maps to adapter item
        // 0. The item goes to the detail screen as a Serializable in navBundle.
        val info = adapter?.getItem(position - 2) as SchoolVideoInfoResponse.SchoolVideoItemInfo
        navBundle?.putSerializable("COLLEGE_SCHOOL_VIDEO_DETAIL_INFO", info)
        NavigationManager.openSchoolVideoDetail(this, navBundle)
    }

    override fun showVideoList(info: SchoolVideoInfoResponse.SchoolVideoInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if(isTheEnd) {
            mRV?.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV?.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // A first load or refresh replaces the rows and shows the empty state for an empty page.
        if (loadMode != 3) {
            videoAdapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            videoAdapter!!.addData(info.resultList)
        }
        mRV?.setRefreshing(false)
    }

    override fun showVideoListError(msg: String?) {
        showToast(msg)
        mRV?.setRefreshing(false)
    }

    override fun getLoadMode(): Int = loadMode

    /**
     * @Description: 初始化列表VIEW
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        videoAdapter = GetSchoolVideoListAdapter()
        mRV.iAdapter = videoAdapter
        videoAdapter
            ?.apply {
                onItemClickListener = this@GetSchoolVideoListActivity
            }
    }

    override fun createPresenter(): GetSchoolVideoPresenter? = GetSchoolVideoPresenter()

    override fun showEmpty() {
        // Rows still in the adapter are cleared so none show beside the empty state.
        if (videoAdapter?.itemCount ?: 0 > 0) {
            videoAdapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
        mRV?.setRefreshing(false)
    }
}
