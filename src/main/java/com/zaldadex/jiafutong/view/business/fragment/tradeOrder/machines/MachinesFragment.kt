/*
 * Shows the paged product-order list and opens an order's detail screen from its detail button. As
 * in the stock list, loadState (1 first load, 2 refresh, 3 load-more) decides the spinner and
 * whether rows are replaced or appended. Through getLoadState it also reaches the presenter.
 * initView builds the adapter and its child-click listener before the first request.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.machines

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.TradeOrderAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_fragment_trade_order.*

class MachinesFragment: BaseFragment<MachinesContract.View, MachinesPresenter>(), MachinesContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private var footerView: LoadMoreFooterView? = null
    private var bottomTxt: String? = null

    private var adapter: TradeOrderAdapter? = null
    private var loadState = 1    //1:加载 2:刷新 3:更多
    // Guards load-more so that one request runs at a time; only the state-3 branch of hideLoading
    // sets it back to true.
    private var firstLoad: Boolean = true

    private fun initRecyclerView() {
        mRV!!.layoutManager = LinearLayoutManager(activity)
        adapter = TradeOrderAdapter()
        mRV!!.iAdapter = adapter
        adapter?.setOnItemChildClickListener(this)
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


    override fun showMsg(str: String?) {
        showToast(str)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: android.view.View?, position: Int) {
        // the list carries two header rows ahead of the data items
        val info = adapter!!.getItem(position - 2) as ProductOrderListResponse.ProductOrderItemInfo
        if (view!!.id == R.id.mDetailTV) {
            // With extras null, nothing is stored and null is passed to openOrderDetail; only the
            // mDetailTV child opens the detail.
            extras?.putSerializable("Machines_PRODUCT_ORDER_ITEM_INFO", info)
            NavigationManager.openOrderDetail(activity, extras)
        }
    }


    override fun showData(data: ProductOrderListResponse.ProductOrderListInfo, isLast: Boolean) {
        MultiStateUtils.showContent(mMSV!!)
        // isLast disables load-more and shows the end footer; a later page that is not last turns
        // it back on.
        if (isLast) {
            mRV!!.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV!!.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // States 1 and 2 replace the rows with this page; an empty page shows the empty view
        // instead.
        if (loadState != 3) {
            adapter!!.setNewData(data.shopOrderList)
            if (data.shopOrderList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV!!)
            }
        } else {
            adapter!!.addData(data.shopOrderList)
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
        // Set before the guard, so showData appends whatever page arrives next.
        loadState = 3
        if (firstLoad) {
            firstLoad = false
            presenter?.loadData(true)
        }
    }

    override fun onRefresh() {
        // Not guarded: every call sends a request, and showData then replaces the rows.
        loadState = 2
        presenter?.loadData(true)
    }

    override fun hideLoading() {
        when (loadState) {
            1 -> super.hideLoading()
            // Only stops the spinner; firstLoad is left unchanged.
            2 -> mRV?.isRefreshing = false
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
        // Issued after initRecyclerView so that showData finds a non-null adapter.
        presenter?.loadData(true)
    }


    override fun createPresenter(): MachinesPresenter {
        return MachinesPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_trade_order
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
