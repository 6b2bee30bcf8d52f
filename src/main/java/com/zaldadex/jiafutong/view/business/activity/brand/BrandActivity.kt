/*
 * Shows a paged stock-item list with pull-to-refresh and load-more, fed by BrandPresenter through
 * renderStockInfo and showEmpty. loadType records which action started the current request: 1
 * initial, 2 refresh, 3 load-more. The presenter reads it through getLoadType to decide whether to
 * restart at page 1, and showLoadingView and hideLoading use it to pick which indicator to drive.
 * canLoadMore is cleared when a refresh or load-more starts and set again in hideLoading for those
 * types. Tapping an item's child view opens the inventory screen for that item.
 */
package com.zaldadex.jiafutong.view.business.activity.brand

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.MyInventoryAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_brand.*

class BrandActivity : BackBaseActivity<BrandContract.View, BrandPresenter>(),
    BrandContract.View, OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: MyInventoryAdapter? = null
    // loadType picks which indicator hideLoading/showLoadingView drives, and whether the presenter
    // restarts at page 1.
    private var loadType = 1    //1初始加载 2下拉刷新 3加载更多
    // Blocks a load-more request while a load-more or refresh is pending. hideLoading resets it for
    // load types 2 and 3.
    private var canLoadMore = true //是否可以加载更多


    // Must run before the first loadData, because renderStockInfo dereferences adapter with !!.
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MyInventoryAdapter()
        mRV.iAdapter = adapter
        // Routes item child taps to onItemChildClick.
        adapter!!.onItemChildClickListener = this
    }

    override fun createPresenter(): BrandPresenter? {
        return BrandPresenter()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.business_activity_brand
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 列表带有刷新头部，位置需减去偏移
        val stockItemInfo = adapter!!.getItem(position - 2) as StockInfoResponse.StockItemInfo
        // With a null navBundle the put is skipped and null is passed to openInventory.
        navBundle?.putSerializable("Brand_STOCK_ITEM_INFO", stockItemInfo)
        NavigationManager.openInventory(this, navBundle)
    }

    override fun renderStockInfo(it: StockInfoResponse.StockInfo, isLastPage: Boolean) {
        // On the last page, load-more is switched off and the footer shows THE_END; otherwise
        // load-more is re-enabled and the footer hidden.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Types 1 and 2 replace the rows; for example, a refresh after three pages drops 30 rows
        // for the first 10. Type 3 appends the new page.
        if (loadType != 3) {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty())
                MultiStateUtils.showEmpty(mMSV)
        } else {
            adapter!!.addData(it.resultList)
        }
    }

    override fun showEmpty() {
        // Drops any rows still shown, so the empty state does not sit over stale data.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    override fun onLoadMore() {
        // This is set only when no request is pending, so the next hideLoading is treated as
        // load-more.
        if (canLoadMore) {
            loadType = 3
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // loadType still holds its initial 1 here, so the presenter starts at page 1 and the
        // full-screen loader is used.
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        // Type 2 makes the presenter reset to page 1, and canLoadMore blocks load-more until this
        // refresh finishes.
        loadType = 2
        canLoadMore = false
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is captured here so renderStockInfo, showLoadingView and hideLoading can set
        // its status.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("库存设备")
    }

    override fun hideLoading() {
        when (loadType) {
            // An initial load uses the base class's full-screen loading view.
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }
}
