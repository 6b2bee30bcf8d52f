/*
 * Shows direct office entries in an IRecyclerView with pull-to-refresh and a load-more footer,
 * taking its query values from the arguments. loadMode is set before each presenter.loadList call:
 * 1 for the first load, 2 for refresh and 3 for load-more. The presenter's callbacks read it, so
 * showLoadingView and hideLoading drive the matching indicator. onListLoaded either replaces the
 * list and posts a count event for the parent's tab, or appends the page. loadMoreReady blocks a
 * new load-more or a refresh while a load-more is pending.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.model.event.DevelopOfficeEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.DirectAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions

@Suppress("DEPRECATION")
@SuppressLint("ValidFragment")
class HbglListFragment() :
    BaseFragment<HbglListContract.View, HbglListPresenter>(),
    HbglListContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(searchType: String?, officeBusStatus: String?, queryOfficeType: String?) : this() {
        arguments = Bundle().apply {
            putString("searchType", searchType)
            putString("officeBusStatus", officeBusStatus)
            putString("queryOfficeType", queryOfficeType)
        }
    }

    private var adapter: DirectAdapter? = null
    /**
     * Starts at 1; onRefresh sets 2 and onLoadMore sets 3, and it keeps that value until the next
     * of those calls.
     */
    private var loadMode = 1
    private var loadMoreFooter: LoadMoreFooterView? = null
    /**
     * Cleared when a load-more request is sent, and set again only by hideLoading in mode 3.
     */
    private var loadMoreReady = true
    private val bottomText: String? = null


    override fun getOfficeBusStatus(): String? = arguments?.getString("officeBusStatus")

    override fun getLoadMode(): Int = loadMode

    override fun getQueryOfficeType(): String? = arguments?.getString("queryOfficeType")

    override fun getSearchType(): String? = arguments?.getString("searchType")

    override fun createPresenter() = HbglListPresenter()

    override fun getLayoutId() = R.layout.fragment_hbgl_list

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initData() {
        super.initData()
        // Nullable cast: with no footer the field stays null, and every later footer call is
        // skipped.
        @Suppress("DEPRECATION")
        loadMoreFooter = (findCachedViewById(R.id.mRV) as IRecyclerView).loadMoreFooterView as LoadMoreFooterView?
        (findCachedViewById(R.id.mRV) as IRecyclerView).setOnRefreshListener(this) // 下拉刷新
        (findCachedViewById(R.id.mRV) as IRecyclerView).setOnLoadMoreListener(this) // 上拉加载更多
        if (bottomText != null) {
            loadMoreFooter?.setBottomTxt(bottomText)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted back by two before indexing the adapter data, so position
        // 2 reads item 0.
        val item = adapter!!.getItem(
            position - 2
        ) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        extras?.putString("Hbgl_DEVELOP_TYPE", "1")
        extras?.putSerializable("Hbgl_DIRECT_TEAM", item)
    }

    /**
     * 直营列表点击
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getItem(
            position - 2
        ) as DevelopOfficeDetailResponse.DevelopDetailItemInfo
        when (view?.id) {
            com.jiahe.jiafutong.R.id.mPhone -> {
                // An empty phone number does nothing; otherwise the dialer opens only after
                // CALL_PHONE is granted.
                if (!TextUtils.isEmpty(item.phone)) {
                    @SuppressLint("CheckResult") val rxPermission = RxPermissions(activity!!)
                    rxPermission.request("android.permission.CALL_PHONE").subscribe { aBoolean ->
                        if (aBoolean) {
                            val pvtPhone = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone))
                            try {
                                startActivity(pvtPhone)
                            } catch (e: Exception) {
                                // 无法拨号时忽略
                            }
                        }
                    }
                }
            }
            R.id.mLLTrade -> {
                // Passes the clicked item to the detail screen through the shared extras.
                extras?.putSerializable("DIRECT_DATA", item)
                NavigationManager.openDirectDetail(activity, extras)
            }
        }
    }

    override fun onListLoaded(info: DevelopOfficeDetailResponse.DevelopOfficeDetailInfo, theEnd: Boolean) {
        // On the last page load-more is switched off and the footer shows THE_END; otherwise
        // load-more is switched back on and the footer is hidden.
        if (theEnd) {
            (findCachedViewById(R.id.mRV) as IRecyclerView).setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            (findCachedViewById(R.id.mRV) as IRecyclerView).setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Modes 1 and 2 replace the list and report the total; mode 3 only appends the new page
        // and leaves the empty state and tab count unchanged.
        if (loadMode != 3) {
            // 发送总数Event事件
            val event = DevelopOfficeEvent()
            event.code = Constants.EventBusCode.directOfficeCountLoaded
            // The parent's tab index; toString turns a missing value into "null", which matches no
            // tab in the parent.
            event.searchType = getOfficeBusStatus().toString()
            // A total of 0 is sent as "0", for which the parent shows the bare tab label.
            event.totalCount  = "${info.totalCount}"
            postEvent(event)

            if (info.resultList.isNotEmpty()) {
                MultiStateUtils.showContent(findCachedViewById(R.id.mMSV) as MultiStateView)

                adapter!!.setNewData(info.resultList)
                adapter!!.notifyDataSetChanged()
            } else {
                MultiStateUtils.showEmpty(findCachedViewById(R.id.mMSV) as MultiStateView)
            }
        } else {
            val list = info.resultList
            adapter!!.addData(list)
        }
    }

    override fun clearAndShowEmpty() {
        // Data is dropped only when the adapter holds items; the empty state is shown either way.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(findCachedViewById(R.id.mMSV) as MultiStateView)
    }

    override fun onLoadMore() {
        loadMode = 3
        // A second load-more while one is pending is ignored, though loadMode is already 3.
        if (loadMoreReady) {
            loadMoreReady = false
            presenter?.loadList(true)
        }
    }

    override fun onRefresh() {
        // Refresh is skipped while a load-more is pending, so its reply keeps load-more mode.
        if (!loadMoreReady) {
            (findCachedViewById(R.id.mRV) as IRecyclerView?)?.setRefreshing(false)
            return
        }
        loadMode = 2
        presenter?.loadList(true)
    }

    override fun hideLoading() {
        // Mode 3 reopens the load-more gate; without this call no further load-more or refresh
        // would run.
        when (loadMode) {
            1 -> super.hideLoading()
            3 -> {
                loadMoreReady = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
            2 -> (findCachedViewById(R.id.mRV) as IRecyclerView?)?.setRefreshing(false)
        }
    }

    override fun showLoadingView() {
        // Refresh shows the pull spinner and load-more shows the footer's LOADING state in place
        // of the default loading view.
        when (loadMode) {
            1 -> super.showLoadingView()
            2 -> (findCachedViewById(R.id.mRV) as IRecyclerView?)?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun initView() {
        super.initView()
        setupList()
        // The first load passes false, while refresh and load-more pass true.
        presenter?.loadList(false)
    }

    @SuppressLint("CheckResult")
    private fun setupList() {
        (findCachedViewById(R.id.mRV) as IRecyclerView).layoutManager = LinearLayoutManager(activity)

        // A new adapter is made for each created view.
        adapter = DirectAdapter()

        (findCachedViewById(R.id.mRV) as IRecyclerView).setIAdapter(adapter)
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemChildClickListener(this)
    }

    // 为了方便进行view的findViewById操作
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Found views are cached per id; before a view exists it returns null and caches nothing.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val parent = getView() ?: return null
            view = parent.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views so a recreated view is not served views from the old hierarchy.
        clearViewCache()
    }
}
