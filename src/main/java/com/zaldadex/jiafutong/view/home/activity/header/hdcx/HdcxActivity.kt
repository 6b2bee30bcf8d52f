/*
 * Shows a paged list of activities that the user can pull to refresh or extend with load more, and
 * opens a detail screen when a row is tapped. The activity records how the current load started in
 * loadType, and HdcxPresenter reads it through getLoadType to decide whether to restart from the
 * first page. Results come back through showActiveList or showEmpty. showLoadingView and
 * hideLoading pick the matching indicator: the full-page one, the pull-to-refresh spinner, or the
 * list footer. needRequest keeps a second load-more request from starting until hideLoading has
 * run for the first one.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdcx

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.HdcxAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_hdcx.*

class HdcxActivity : BackBaseActivity<HdcxContract.View, HdcxPresenter>(), HdcxContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private var adapter: HdcxAdapter? = null

    // Starts at 1 for the first load; refresh sets 2 and load more sets 3, so every load
    // matches a branch in hideLoading and showLoadingView.
    private var loadType = 1 //加载方式（2刷新 3加载更多）

    // Taken from the list in initListeners; until then it is null and the safe calls on it do
    // nothing.
    private var footerView: LoadMoreFooterView? = null

    // Set to false when a load-more request starts, and back to true only in the load-more branch
    // of hideLoading.
    private var needRequest: Boolean = true

    // Applied to the footer in initListeners only when it is non-null.
    private var bottomText: String? = null

    override fun createPresenter(): HdcxPresenter? = HdcxPresenter()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter position is shifted by 2 before the item is read, so a tap at position 2
        // reads data item 0; the cast expects an ActivateItemInfo.
        val detailInfo = adapter!!.getItem(position - 2) as ActiveListResponse.ActivateItemInfo
        val bundle = navBundle
        // The tapped item is stored in the navigation bundle under Hdcx_KTHD.
        bundle?.putSerializable("Hdcx_KTHD", detailInfo)
        NavigationManager.openKthd(this, navBundle)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    @SuppressLint("SwitchIntDef")
    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                needRequest = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun showEmpty() {
        // Existing rows are cleared only when the adapter holds any; the empty state is shown
        // either way.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType() = loadType

    override fun onLoadMore() {
        loadType = 3
        // While a load-more request is pending, later triggers only set loadType and return
        // without a request.
        if (needRequest) {
            needRequest = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        loadType = 2
        // Refresh skips the needRequest check; because loadType is now 2, the presenter restarts
        // at page one.
        presenter?.loadData(true)
    }

    override fun showActiveList(listInfo: ActiveListResponse.ActivateListInfo, theEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load more is turned off and the footer shows the end; otherwise load
        // more is turned back on and the footer is hidden.
        if (theEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Only a load-more result goes through addData. Any other load goes through setNewData and shows the
        // empty state when the page has no rows.
        if (loadType == 3) adapter!!.addData(listInfo.resultList) else {
            adapter!!.setNewData(listInfo.resultList)
            if (listInfo.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.home_activity_hdcx

    override fun initView() {
        super.initView()
        initRecyclerView()
        // This runs after initRecyclerView so the adapter exists when showActiveList dereferences
        // it with !!.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.apply {
            footerView?.setBottomTxt(this)
        }
    }

    override fun initWindow() {
        super.initWindow()
        val title = argsBundle?.getString("HOME_TITLE")
        // A missing or blank title falls back to the default title.
        if (title == null || title.isBlank()) {
            setActionBarTitle("活动列表")
        } else {
            setActionBarTitle(title)
        }
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = HdcxAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemClickListener(this)
    }
}
