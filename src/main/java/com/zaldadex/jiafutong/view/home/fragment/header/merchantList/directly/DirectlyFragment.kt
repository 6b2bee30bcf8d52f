/*
 * Shows a paged merchant list for one developType ("1" by default; subclasses pass another), with
 * refresh, load-more and an optional filter. refreshList stores a filter that DirectlyPresenter
 * reads on every later load. Each action sets loadMode first, so the presenter knows whether to
 * append, and showLoadingView and hideLoading know which indicator to use. Tapping an item's
 * report view opens a second screen with that merchant.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.merchantList.directly

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.DirectlyAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_activate.*

open class DirectlyFragment(private val developType: String = "1") : LazyLoadFragment<DirectlyContract.View, DirectlyPresenter>(), DirectlyContract.View,
    OnRefreshListener, OnLoadMoreListener {
    private var adapter: DirectlyAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    // Kept after refreshList, so refreshes and load-more use the same filter until a new event
    // arrives.
    private var filter: MerchantListRefreshEvent? = null
    // 1 is a full load, 2 a pull refresh and 3 load-more.
    private var loadMode = 1
    // False while a load-more request is in flight; onRefresh checks it too.
    private var canLoadMore = true

    override fun createPresenter(): DirectlyPresenter? {
        return DirectlyPresenter(developType)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_activate
    }

    override fun initView() {
        super.initView()
        mRV.setLayoutManager(LinearLayoutManager(activity))
        adapter = DirectlyAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemChildClickListener { a, v, position ->
            if (v.id == R.id.mReportTV) {
                // position - 2 maps the reported position to the adapter's data index, as
                // ShoppingFragment does.
                extras?.putSerializable("fragment_directly", a.getItem(position - 2) as MerchantResponse.MerchantItemInfo)
                NavigationManager.openBasiceBusinessSecond(activity, extras)
            }
        }
        presenter?.loadMerchants(true)
    }

    override fun initData() {
        super.initData()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    fun refreshList(event: MerchantListRefreshEvent) {
        filter = event
        loadMode = 1
        // Mode 1 restarts at page 1 and shows the page loading view.
        presenter?.loadMerchants(true)
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun getFilter(): MerchantListRefreshEvent? {
        return filter
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun showMerchants(it: MerchantResponse.MerchantInfo, end: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // end is true once the last page arrives, which turns load-more off and shows the end
        // footer.
        mRV.setLoadMoreEnabled(!end)
        footerView?.setStatus(if (end) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        if (loadMode == 3) {
            adapter!!.addData(it.resultList)
        } else {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showEmpty() {
        // Old rows are cleared before the empty state so they don't stay behind it.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            // Stops the pull spinner, since no request will end it.
            mRV?.setRefreshing(false)
            return
        }
        loadMode = 2
        presenter?.loadMerchants(false)
    }

    override fun onLoadMore() {
        loadMode = 3
        // A second load-more while one is pending only changes loadMode.
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadMerchants(false)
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
                // Reopens load-more and lets refresh run again.
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }
}
