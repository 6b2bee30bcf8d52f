/*
 * Shows the paged stock-detail list inside an InventoryActivity and drives one presenter through
 * three kinds of load. loadState marks the current request as first load (1), pull-to-refresh (2)
 * or load-more (3). The presenter reads it to pick a page, while showLoadingView, hideLoading and
 * showData use it to choose the spinner and to replace or append rows. An event-bus code can start
 * a refresh from outside.
 */
package com.zaldadex.jiafutong.view.business.fragment.stock.unActivate

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.business.activity.inventory.InventoryActivity
import com.zaldadex.jiafutong.view.business.adapter.InvertoryAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_activate.*
import com.zaldadex.jiafutong.utils.Constants

class UnActivatedFragment: LazyLoadFragment<UnActivatedContract.View, UnActivatedPresenter>(), UnActivatedContract.View, OnRefreshListener,
    OnLoadMoreListener {
    private var footerView: LoadMoreFooterView? = null
    private var bottomTxt: String? = null

    private var adapter: InvertoryAdapter? = null
    /**
     * Never set back to 1 after the first load, so later hideLoading and showLoadingView calls
     * take the 2 or 3 branch.
     */
    private var loadState = 1    //1:加载 2:刷新 3:更多
    // This makes sure only one load-more request is in flight. It is set back to true when
    // hideLoading runs in state 2 or 3.
    private var firstLoad: Boolean = true

    private fun getProductNo(): String? {
        //取商品编号
        val act = activity as InventoryActivity
        val info= act.getStockItem()
        return (info?.productNO)
    }

    private fun initRecyclerView() {
        mRV!!.layoutManager = LinearLayoutManager(activity)
        adapter = InvertoryAdapter()
        mRV!!.iAdapter = adapter
        adapter!!.setProductNo(getProductNo())
        adapter!!.setMode("unActivated")
    }


    override fun showMsg(str: String?) {
        showToast(str)
    }


    override fun initData() {
        super.initData()
        val loadMoreFooterView = mRV!!.loadMoreFooterView as LoadMoreFooterView?
        footerView = loadMoreFooterView
        val bottomTxt = bottomTxt
        if (bottomTxt != null && loadMoreFooterView != null) {
            loadMoreFooterView.setBottomTxt(bottomTxt)
        }
        mRV!!.setOnRefreshListener(this)
        mRV!!.setOnLoadMoreListener(this)
    }


    override fun getProductCode(): String? {
        //取商品编号
        val act = activity as InventoryActivity
        val info = act.getStockItem()
        return (info?.productCode)
    }


    override fun createPresenter(): UnActivatedPresenter {
        return UnActivatedPresenter()
    }


    override fun showData(data: StockDetailResponse.StockDetailInfo, isLast: Boolean) {
        MultiStateUtils.showContent(mMSV!!)
        // isLast disables load-more and shows the end footer until a later page that is not last
        // enables it again.
        if (isLast) {
            mRV!!.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV!!.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Every state but 3 replaces the rows, so a refresh drops earlier pages; an empty page
        // then switches to the empty view.
        if (loadState != 3) {
            adapter!!.setNewData(data.resultList)
            if (data.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV!!)
            }
        } else {
            adapter!!.addData(data.resultList)
        }
    }


    override fun showEmpty() {
        // A null adapter counts as 0 items, so only a filled list is cleared.
        if (adapter?.itemCount?:0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV!!)
    }


    override fun getLoadState(): Int {
        return loadState
    }


    override fun onLoadMore() {
        // Set before the guard, so the presenter keeps its page index and showData appends.
        loadState = 3
        if (firstLoad) {
            firstLoad = false
            presenter?.loadData(true)
        }
    }


    override fun onRefresh() {
        // No guard: every call sends a request, and the presenter restarts at page 1.
        loadState = 2
        presenter?.loadData(true)
    }


    override fun hideLoading() {
        when (loadState) {
            1 -> super.hideLoading()
            2 -> {
                firstLoad = true
                mRV?.isRefreshing = false
            }
            3 -> {
                firstLoad = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }


    override fun showLoadingView() {
        when (loadState) {
            1 -> super.showLoadingView()
            2 -> mRV?.isRefreshing = true
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }


    override fun initView() {
        super.initView()
        initRecyclerView()
        // Sent after initRecyclerView so that showData's adapter!! finds the adapter; loadState is
        // still 1 here.
        presenter?.loadData(true)
    }


    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Reloads like a pull-to-refresh, so loadState becomes 2.
        if (event.code == Constants.EventBusCode.unactivatedListRefresh) {
            onRefresh()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.business_fragment_activate
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
