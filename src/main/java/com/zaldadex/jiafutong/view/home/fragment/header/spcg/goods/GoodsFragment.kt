/*
 * Shows a paged goods list with pull-to-refresh and load-more, and opens a detail screen when an
 * item is tapped. One loadType field is set before each presenter call. The presenter reads it to
 * choose the page to request. The fragment reads it to pick the loading indicator and to decide
 * whether results replace the list or are added to it. canLoadMore stops a new load-more or
 * refresh from starting while a load-more request is still running.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.goods

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.GoodsResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.GoodsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_goods.*

/**
 * <p>商品列表界面</p>
 */
class GoodsFragment : LazyLoadFragment<GoodsContract.View, GoodsPresenter>(), GoodsContract.View,
    BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    override fun createPresenter(): GoodsPresenter? {
        return GoodsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_goods
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
        // loadType is still 1 here, so page one is requested and the full-screen loading view is
        // used.
        presenter?.loadGoods(true)
    }

    override fun initData() {
        super.initData()
        footerView = mRV.getLoadMoreFooterView() as LoadMoreFooterView?
        bottomText?.let { footerView?.setBottomTxt(it) }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    private var adapter: GoodsAdapter? = null
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private fun setupRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(activity))
        adapter = GoodsAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun showGoodsInfo(it: GoodsResponse.GoodsInfo, hasMore: Boolean) {
        MultiStateUtils.showContent(mMSV)

        // The presenter passes true here when the page just loaded equals the total page count. In
        // that case load-more is switched off and the end marker is shown; otherwise load-more
        // stays on and the footer is hidden.
        if (hasMore) {//禁用上拉加载
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        when (loadType) {
            // A load-more result is added to the end of the list. First loads and refreshes
            // replace the list, and an empty replacement switches the screen to its empty state.
            3 -> {
                adapter!!.addData(it.resultList)
            }
            else -> {
                adapter!!.setNewData(it.resultList)
                if (it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    private var loadType: Int = 1//用于判断是否是下拉刷新或上拉加载：1 首次加载，2 下拉刷新，3 上拉加载
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is reduced by two before the lookup, and the item is cast to
        // GoodsItemInfo. The product code is put into extras only when extras is not null, but the
        // detail screen opens either way.
        val item = adapter!!.getItem(position-2) as GoodsResponse.GoodsItemInfo
        extras?.putString("Goods_PRODUCT_CODE",item.productCode)
        NavigationManager.openSpxq(activity,extras)
    }

    override fun showEmpty() {
        // Existing rows are cleared so old items do not stay behind the empty state.
        if ((adapter?.itemCount ?: 0) > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType(): Int = loadType

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // This is the only place that sets canLoadMore back to true, which frees both
                // onLoadMore and onRefresh.
                canLoadMore = true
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

    private var canLoadMore = true
    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadGoods(true)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        loadType = 2
        presenter?.loadGoods(true)
    }

    override fun showMessage(msg: String?) = showToast(msg)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
