/*
 * Shows a paged list of stock items for the product picked in the host InventoryActivity, using
 * ActivatePresenter to fetch the pages. initView builds the list and starts the first load.
 * Pull-to-refresh, load-more and an event bus event set loadType before calling the presenter. The
 * presenter reads loadType to decide whether to reset the page. The fragment reads it to pick
 * which loading indicator to show or hide and whether to replace or append rows. canRequest stays
 * false while a load-more is running, so no second load-more or refresh starts until hideLoading
 * clears it.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.activate

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.activity.inventory.InventoryActivity
import com.zaldadex.jiafutong.view.business.adapter.InvertoryAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_activate.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 库存详情
 */
class ActivateFragment : LazyLoadFragment<ActivateContract.View, ActivatePresenter>(), ActivateContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initRecyclerView; later `!!` uses rely on initView having run first.
     */
    private var adapter: InvertoryAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private val items = arrayListOf<StockDetailResponse.StockDetailItemInfo>()
    // 1 = first page, 2 = refresh, 3 = load more
    private var loadType = 1
    /**
     * Set to false when a load-more starts and back to true in hideLoading for load type 3.
     */
    private var canRequest = true


    /**
     * Casting the host to InventoryActivity means this fragment throws if it is attached to any
     * other activity.
     */
    private fun getProductNo(): String? {
        val bean = (activity as InventoryActivity).getStockItem()
        return bean?.productNO
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(activity)
        adapter = InvertoryAdapter()
        mRV.iAdapter = adapter
        adapter!!.setProductNo(getProductNo())
        adapter!!.setMode("activate")
        adapter?.onItemClickListener = this
    }

    override fun getLayoutId(): Int = R.layout.business_fragment_activate

    override fun isEventBusEnabled(): Boolean =true

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initData() {
        super.initData()
        // The nullable cast lets the footer be null, so every later footer call is null-safe.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null && footerView != null) {
            footerView?.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // the list has two header rows before the data items
        val data = adapter?.getData()?.get(position - 2) as StockDetailResponse.StockDetailItemInfo
        // Only items whose nextLevel is "0" open the related device list, passing their SN through
        // the shared extras bundle.
        if (data.nextLevel == "0") {
            extras?.putString("SN", data.productSN)
            NavigationManager.openRelationDeviceList(activity, extras)
        }
    }

    override fun getProductCode(): String? {
        val bean = (activity as InventoryActivity).getStockItem()
        return bean?.productCode
    }

    override fun createPresenter(): ActivatePresenter? {
        return ActivatePresenter()
    }

    override fun showEmpty() {
        // Existing rows are cleared before the empty state is shown, so no stale rows remain
        // behind it.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    override fun onLoadMore() {
        // A value of 3 makes the presenter keep its current page index and makes showStockDetail
        // append rows instead of replacing them.
        loadType = 3
        if (canRequest) {
            // This blocks further load-more and refresh calls until hideLoading runs for this
            // request.
            canRequest = !canRequest
            presenter?.loadData(showMessage = true)
        }
    }

    override fun showStockDetail(it: StockDetailResponse.StockDetailInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is switched off and the end marker is shown; otherwise
        // load-more is turned back on.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // The first load and refresh replace the whole list, and an empty result switches back to
        // the empty state after content was shown above.
        if (loadType != 3) {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty())
                MultiStateUtils.showEmpty(mMSV)
        } else {
            val list: MutableList<StockDetailResponse.StockDetailItemInfo> = it.resultList
            adapter!!.addData(list)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load more is still in flight.
        if (!canRequest) {
            mRV?.setRefreshing(false)
            return
        }
        // A value of 2 makes the presenter restart from page 1 and makes loading show the
        // pull-to-refresh spinner.
        loadType = 2
        presenter?.loadData(showMessage = true)
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Only this event code reloads the list from page 1, through the same guard as a manual
        // refresh.
        if (event.code == Constants.EventBusCode.activatedListRefresh)
            onRefresh()
    }

    override fun hideLoading() {
        // The indicator that is hidden matches the one showLoadingView chose for the same
        // loadType.
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Re-allowing requests here ends the guard set in onLoadMore.
                canRequest = true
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

    override fun initView() {
        super.initView()
        initRecyclerView()
        // loadType is still 1 here, so the full loading view is used and paging starts at page 1.
        presenter?.loadData(true)
    }
}
