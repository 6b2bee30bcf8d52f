/*
 * Shows a paged revenue list inside HbxqActivity, with pull-to-refresh and load-more. Each user
 * action sets loadMode before asking RevenuePresenter to load, and the presenter reads that mode
 * back to decide whether to restart at page 1 or append. showLoadingView and hideLoading use the
 * same mode to choose between the page spinner, the pull spinner and the footer. Results come back
 * through showRevenueList or showEmpty.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.revenue

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.activity.header.hbxq.HbxqActivity
import com.zaldadex.jiafutong.view.home.adapter.RevenueAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_activate.*

class RevenueFragment : LazyLoadFragment<RevenueContract.View, RevenuePresenter>(), RevenueContract.View,
    OnRefreshListener, OnLoadMoreListener {
    private var adapter: RevenueAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    // 1 is the first load, 2 a pull refresh and 3 load-more; only 3 makes results append.
    private var loadMode = 1
    // Cleared when a load-more starts and set again in hideLoading for mode 3, so only one
    // load-more request runs at a time.
    private var canLoadMore = true

    override fun createPresenter(): RevenuePresenter? {
        return RevenuePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_activate
    }

    override fun initView() {
        super.initView()
        mRV.setLayoutManager(LinearLayoutManager(activity))
        adapter = RevenueAdapter()
        mRV.iAdapter = adapter
        presenter?.loadRevenueList(true)
    }

    override fun initData() {
        super.initData()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun getSonOfficeCode(): String? {
        // Requires the host activity to be HbxqActivity; the cast throws otherwise.
        return (activity as HbxqActivity).getSonOfficeCode()
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun showRevenueList(it: OfficeEarnDetailResponse.OfficeEarnDetailInfo, end: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // end is true when the presenter got the last page, which turns load-more off and shows
        // the end footer.
        mRV.setLoadMoreEnabled(!end)
        footerView?.setStatus(if (end) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        if (loadMode == 3) {
            adapter!!.addData(it.resultList)
        } else {
            adapter!!.setNewData(it.resultList)
            // An empty first page shows the empty state instead of an empty list.
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showEmpty() {
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onRefresh() {
        loadMode = 2
        // A refresh goes back to page 1, so load-more may run again.
        canLoadMore = true
        presenter?.loadRevenueList(false)
    }

    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadRevenueList(false)
        }
    }

    override fun showLoadingView() {
        when (loadMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }
}
