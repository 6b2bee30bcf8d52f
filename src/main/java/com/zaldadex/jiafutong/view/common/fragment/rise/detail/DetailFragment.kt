/*
 * Shows a paged list of order rows with pull-to-refresh, taking its query filters from the
 * fragment arguments. Each user action sets loadType before it asks the presenter to load.
 * showOrderList later reads that same field to decide whether the returned page replaces the list
 * or is appended to it. Every result callback first stops the refresh indicator. The empty state
 * appears through showEmpty, or when a replacing page comes back with no rows.
 */
package com.zaldadex.jiafutong.view.common.fragment.rise.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.kennyc.view.MultiStateView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.common.activity.rise.detailStatus.RiseDetailStatusContract
import com.zaldadex.jiafutong.view.common.activity.rise.detailStatus.RiseDetailStatusPresenter
import com.zaldadex.jiafutong.view.common.adapter.DetailAdapter

/**
 * 推广明细列表
 */
open class DetailFragment() :
    BaseFragment<RiseDetailStatusContract.View, RiseDetailStatusPresenter>(), RiseDetailStatusContract.View, OnRefreshListener, OnLoadMoreListener {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(queryType: String, searchType: String, busCode: String, detailName: String) : this() {
        arguments = Bundle().apply {
            putString("queryType", queryType)
            putString("searchType", searchType)
            putString("busCode", busCode)
            putString("detailName", detailName)
        }
    }

    /**
     * Records which load is in flight: 1 for the first load, 2 for pull-to-refresh and 3 for
     * load-more. Only 3 changes how showOrderList treats the data.
     */
    private var loadType = 1
    private var adapter: DetailAdapter? = null
    private var mRV: IRecyclerView? = null
    private var mMSV: MultiStateView? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_rise_detail

    override fun createPresenter(): RiseDetailStatusPresenter? = RiseDetailStatusPresenter()

    override fun initView() {
        super.initView()
        mRV = rootView?.findViewById(R.id.mRV)
        mMSV = rootView?.findViewById(R.id.mMSV)
        adapter = DetailAdapter()
        mRV?.layoutManager = LinearLayoutManager(context)
        mRV?.setIAdapter(adapter)
        // The fragment is its own refresh and load-more listener, so those gestures come back to
        // onRefresh and onLoadMore.
        mRV?.setOnRefreshListener(this)
        mRV?.setOnLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        loadType = 1
        // Only the first load passes true; refresh and load-more pass false.
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        loadType = 2
        presenter?.loadData(false)
    }

    override fun onLoadMore() {
        loadType = 3
        presenter?.loadData(false)
    }

    override fun getLoadType(): Int = loadType

    /**
     * The arguments are read on every call, so these getters return null if the fragment was made
     * with the no-arg constructor and never given arguments.
     */
    override fun getSearchType(): String? = arguments?.getString("searchType")

    override fun getBusCode(): String? = arguments?.getString("busCode")

    /**
     * The start type is always the fixed "0" and is not taken from the arguments.
     */
    override fun getStartType(): String? = "0"

    override fun getQueryType(): String? = arguments?.getString("queryType")

    override fun showEmpty() {
        mRV?.setRefreshing(false)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showOrderList(it: PageBusOrderListResponse.PageBusOrderListInfo, isLastPage: Boolean) {
        mRV?.setRefreshing(false)
        MultiStateUtils.showContent(mMSV)
        // Load-more stays on until a page reports isLastPage, so the final page stops further
        // onLoadMore calls.
        mRV?.setLoadMoreEnabled(!isLastPage)
        // Example: a refresh (loadType 2) replaces the rows, and a later load-more (3) appends its
        // rows to them. An empty appended page leaves the list and its state unchanged.
        if (loadType == 3) {
            adapter?.addData(it.resultList)
        } else {
            adapter?.setNewData(it.resultList)
            // The empty state is checked only when the list is replaced, not when a page is
            // appended.
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showOrderListError(msg: String?) {
        mRV?.setRefreshing(false)
        showToast(msg)
    }
}
