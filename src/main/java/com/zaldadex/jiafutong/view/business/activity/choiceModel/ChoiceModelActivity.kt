/*
 * Lists the products of one brand channel and opens a follow-up screen from a tapped row's child
 * views. The channel code arrives in the launch arguments in initWindow and is exposed through
 * getChannelCode. Paging follows the same scheme as the brand screen: each trigger sets loadMode
 * before loadProducts. hideLoading, showLoadingView and onLoadSuccess read that mode to choose the
 * indicator and to replace or append rows. canLoadMore lets only one load more run at a time.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceModel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.ChoiceModelAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

/**
 * 功能描述: 选择商品
 */
class ChoiceModelActivity : BackBaseActivity<ChoiceModelContract.View, ChoiceModelPresenter>(),
    ChoiceModelContract.View, OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 1 load, 2 refresh, 3 load more. Picks the indicator in hideLoading and showLoadingView, and
     * whether rows are replaced or appended.
     */
    private var loadMode = 0//1-加载，2-刷新，3-加载更多
    /**
     * Optional footer caption, set on the footer in initListeners when non-null.
     */
    private var bottomText: String? = null
    /**
     * Fetched in initListeners; null before then or when the list has no footer.
     */
    private var mLoadMoreFooterView: LoadMoreFooterView? = null

    //【适配器】
    private var mAdapter: ChoiceModelAdapter? = null

    //【品牌渠道类型】
    private var channelCode = ""

    //【是否可以加载更多】
    private var canLoadMore = true

    /**
     * 【创建Presenter】
     */
    override fun createPresenter() = ChoiceModelPresenter()

    /**
     * Returns an empty string rather than null when no channel code was passed.
     */
    override fun getChannelCode(): String? {
        return channelCode
    }

    //初始化Recyclerview
    private fun initRecyclerView() {
        (findCachedView(R.id.mRV) as IRecyclerView).layoutManager = LinearLayoutManager(this)
        //【初始化适配器】
        mAdapter = ChoiceModelAdapter()
        (findCachedView(R.id.mRV) as IRecyclerView).iAdapter = mAdapter
        //子项点击监听
        mAdapter!!.setOnItemChildClickListener(this)
    }

    /**
     * 【显示错误信息】
     */
    override fun showProductsError(msg: String?) = showToast(msg)

    //【子项点击监听】
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is shifted back by two before indexing, so position 2 reads the first
        // product.
        val info = adapter!!.getItem(position - 2) as BrandProductResponse.BrandProductItemInfo
        // Only these two child ids act; clicks on any other child view are ignored.
        when (view!!.id) {
            com.jiahe.jiafutong.R.id.mHeader -> {
                // The product number and product code are passed on to the machinery screen.
                navBundle?.putString("Choice_model_PRODUCT_SN", info.productNO)
                navBundle?.putString("Choice_model_PRODUCT_CODE", info.productCode)
                NavigationManager.openMachinery(this, navBundle)
            }
            R.id.mLL3 -> {
                // The whole row item is passed as a serializable value.
                navBundle?.putSerializable("Choice_model_ACTIVE_INFO", info)
                NavigationManager.openSeekActive(this, navBundle)
            }
        }
    }

    //【显示数据为空】
    override fun showEmpty() {

        // Stale rows are cleared before the empty state is shown.
        if ((mAdapter?.itemCount ?: 0) > 0) mAdapter?.setNewData(null)

        MultiStateUtils.showEmpty(findCachedView(R.id.mMSV) as MultiStateView)
    }

    //【获取加载的类型】
    override fun getLoadMode() = loadMode

    //【加载更多】
    override fun onLoadMore() {
        // Set even while a load is pending, so the next hideLoading still runs the mode-3 branch.
        loadMode = 3
        if (canLoadMore) {
            // Set back only in hideLoading's mode-3 branch, so repeated scroll-to-end events send
            // one request at a time.
            canLoadMore = false
            presenter?.loadProducts(true)
        }
    }

    override fun initView() {
        super.initView()

        // Must come before the request, because onLoadSuccess dereferences the adapter made here.
        initRecyclerView()

        //请求数据
        loadMode = 1
        // Mode 1 uses the full-screen loading view and replaces the rows on success.
        presenter?.loadProducts(true)
    }

    //【刷新】
    override fun onRefresh() {
        // A pending load more keeps the shared mode; the pull is ended without a request.
        if (!canLoadMore) {
            (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = false
            return
        }
        // Mode 2 routes the indicator to the refresh header and replaces the rows on success.
        loadMode = 2
        presenter?.loadProducts(true)
    }

    override fun initListeners() {
        super.initListeners()
        mLoadMoreFooterView = (findCachedView(R.id.mRV) as IRecyclerView).loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { mLoadMoreFooterView?.setBottomTxt(it) }
        (findCachedView(R.id.mRV) as IRecyclerView).setOnRefreshListener(this)
        (findCachedView(R.id.mRV) as IRecyclerView).setOnLoadMoreListener(this)
    }

    /**
     * 【初始化窗口】
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("选择商品")
        // A missing argument leaves the channel code empty rather than null.
        channelCode = argsBundle?.getString("Choice_Brand_CHANNEL_CODE") ?: ""
    }

    override fun hideLoading() {
        when (getLoadMode()) {
            // Each mode ends only its own indicator; mode 0 does nothing.
            1 -> super.hideLoading()
            2 -> (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = false
            3 -> {
                // Releases the guard set in onLoadMore, so further pages and refreshes can start.
                canLoadMore = true
                mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (getLoadMode()) {
            1 -> super.showLoadingView()
            2 -> (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = true
            3 -> mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.LOADING)

        }
    }

    override fun onLoadSuccess(data: BrandProductResponse.BrandProductInfo, isLastPage: Boolean) {
        // On the last page, load more is disabled and the end footer is shown. Otherwise load more
        // is re-enabled and the footer is hidden.
        if (isLastPage) {
            (findCachedView(R.id.mRV) as IRecyclerView).isLoadMoreEnabled = false
            mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            (findCachedView(R.id.mRV) as IRecyclerView).isLoadMoreEnabled = true
            mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Only mode 3 appends. Modes 1 and 2 replace the list, and an empty replacement shows the
        // empty state.
        if (getLoadMode() != 3) {
            mAdapter!!.setNewData(data.resultList)
            if (data.resultList.isEmpty()) MultiStateUtils.showEmpty(findCachedView(R.id.mMSV) as MultiStateView)
        } else mAdapter!!.addData(data.resultList)
    }

    //获取布局资源
    override fun getLayoutId() = R.layout.business_activity_choice_brand

    private var findViewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        findViewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        var resId: View?
        val viewCache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        // A null entry counts as a miss, so an id absent from the layout is searched again on each
        // call.
        if (viewCache[id] == null) {
            resId = findViewById(id)
            viewCache[id] = resId
        } else resId = viewCache[id]
        return resId
    }

}
