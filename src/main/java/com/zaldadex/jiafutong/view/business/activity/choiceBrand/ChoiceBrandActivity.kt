/*
 * Shows a paged list of brands and, when a row is tapped, passes that brand's channel code to the
 * model screen. The activity and ChoiceBrandPresenter share one load mode. Each trigger sets it
 * before calling loadBrands: 1 for the first load, 2 for pull-to-refresh, 3 for load more. The
 * presenter, hideLoading, showLoadingView and onLoadSuccess read the mode back to choose the page,
 * the indicator, and whether rows are replaced or appended. canLoadMore blocks a second load more
 * until hideLoading's mode-3 branch releases it.
 */
package com.zaldadex.jiafutong.view.business.activity.choiceBrand

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.BrandInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.ChoiceBrandAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.kennyc.view.MultiStateView

/**
 * 功能描述: 选择品牌
 */
class ChoiceBrandActivity : BackBaseActivity<ChoiceBrandContract.View, ChoiceBrandPresenter>(),
    ChoiceBrandContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Taken from the IRecyclerView in initListeners and null until then, so the safe calls skip
     * footer updates before that point.
     */
    private var mLoadMoreFooterView: LoadMoreFooterView? = null

    /**
     * Drives hideLoading, showLoadingView and onLoadSuccess. The presenter restarts at page 1 for
     * every mode but 3.
     */
    private var loadMode = 0//1-加载，2-刷新，3-加载更多
    /**
     * Optional footer caption; it is applied in initListeners only when it is non-null.
     */
    private var bottomText: String? = null

    //【适配器】
    private var mAdapter: ChoiceBrandAdapter? = null

    //【是否可以加载更多】
    private var canLoadMore = true

    //====================================================

    //【子项点击监听】
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The reported position is shifted back by two before the adapter data is indexed, so
        // position 2 reads the first brand.
        val info = adapter!!.getItem(position - 2) as BrandInfoResponse.BrandItemInfo
        // This key is the one ChoiceModelActivity.initWindow reads into its channelCode. With no
        // navBundle nothing is stored, but the next screen still opens.
        navBundle?.putString("Choice_Brand_CHANNEL_CODE", info.channelCode)
        NavigationManager.openChoiceModel(this, navBundle)
    }

    //【显示数据为空时】
    override fun showEmpty() {
        // Old rows are cleared first so the empty state does not sit over stale brands.
        if ((mAdapter?.itemCount ?: 0) > 0) mAdapter?.setNewData(null)
        MultiStateUtils.showEmpty(findCachedView(R.id.mMSV) as MultiStateView)
    }

    //【加载成功】
    override fun onLoadSuccess(data: BrandInfoResponse.BrandInfo, isLastPage: Boolean) {
        // On the last page, load more is turned off and the end marker is shown. Otherwise load
        // more is re-enabled and the footer is hidden.
        if (isLastPage) {
            (findCachedView(R.id.mRV) as IRecyclerView).isLoadMoreEnabled = false
            mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            (findCachedView(R.id.mRV) as IRecyclerView).isLoadMoreEnabled = true
            mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Modes 1 and 2 replace the list and only mode 3 appends. An empty replacement also
        // switches to the empty state.
        if (getLoadMode() != 3) {
            mAdapter!!.setNewData(data.resultList)
            if (data.resultList.isEmpty()) MultiStateUtils.showEmpty(findCachedView(R.id.mMSV) as MultiStateView)
        } else mAdapter!!.addData(data.resultList)
    }

    //【获取加载模式】
    override fun getLoadMode() = loadMode

    //【加载更多】
    override fun onLoadMore() {
        // The mode is set even while a load is pending, so the next hideLoading still takes the
        // mode-3 branch.
        loadMode = 3
        if (canLoadMore) {
            // Set back to true only in hideLoading's mode-3 branch, so repeated scroll-to-end
            // events send one request at a time.
            canLoadMore = false
            presenter?.loadBrands(true)
        }
    }

    //====================================================

    override fun initView() {
        super.initView()
        // Must come before the request, because onLoadSuccess dereferences the adapter created
        // here.
        initRecyclerView()
        //请求数据
        loadMode = 1
        // Mode 1 makes the presenter start at page 1 and uses the full-screen loading view.
        presenter?.loadBrands(true)
    }

    //初始化Recyclerview
    private fun initRecyclerView() {
        (findCachedView(R.id.mRV) as IRecyclerView).layoutManager = LinearLayoutManager(this)
        val mHeader =
            LayoutInflater.from(this).inflate(R.layout.business_layout_choice_brand_header_view, null, false)
        (findCachedView(R.id.mRV) as IRecyclerView).addHeaderView(mHeader)
        //【初始化适配器】
        mAdapter = ChoiceBrandAdapter()
        (findCachedView(R.id.mRV) as IRecyclerView).iAdapter = mAdapter
        //子项点击监听
        mAdapter!!.setOnItemClickListener(this)
    }

    //【刷新】
    override fun onRefresh() {
        // A pending load more keeps the shared mode; the pull is ended without a request.
        if (!canLoadMore) {
            (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = false
            return
        }
        // Mode 2 resets the presenter to page 1 and routes the indicator to the refresh header.
        loadMode = 2
        presenter?.loadBrands(true)
    }

    override fun initListeners() {
        super.initListeners()
        // The cast is nullable, so a list without a footer leaves mLoadMoreFooterView null.
        mLoadMoreFooterView = (findCachedView(R.id.mRV) as IRecyclerView).loadMoreFooterView as LoadMoreFooterView?
        (findCachedView(R.id.mRV) as IRecyclerView).setOnRefreshListener(this)
        (findCachedView(R.id.mRV) as IRecyclerView).setOnLoadMoreListener(this)
        bottomText?.let { mLoadMoreFooterView?.setBottomTxt(it) }
    }

    /**
     * 【创建Presenter】
     */
    override fun createPresenter() = ChoiceBrandPresenter()

    /**
     * 【初始化窗口】
     */
    override fun initWindow() {
        super.initWindow()
        val title = argsBundle?.getString("HOME_TITLE")
        // A null or blank HOME_TITLE argument falls back to the default title.
        if (title.isNullOrBlank()) setActionBarTitle("选择品牌")
        else setActionBarTitle(title)
    }

    /**
     * 【显示错误信息】
     */
    override fun showBrandsError(msg: String?) = showToast(msg)

    override fun hideLoading() {
        // Each mode ends only its own indicator; mode 0, before any request, does nothing.
        when (getLoadMode()) {
            1 -> super.hideLoading()
            2 -> (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = false
            3 -> {
                // Releases the guard set in onLoadMore, so the next page and refreshes can start
                // again.
                canLoadMore = true
                mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        // Mirrors hideLoading: the full-screen view, the refresh header or the footer spinner.
        when (getLoadMode()) {
            1 -> super.showLoadingView()
            2 -> (findCachedView(R.id.mRV) as IRecyclerView?)?.isRefreshing = true
            3 -> mLoadMoreFooterView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    //获取布局资源
    override fun getLayoutId() = R.layout.business_activity_choice_brand

    /**
     * Lazily created map from a view id to the view found for it.
     */
    private var findViewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        findViewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        var resId: View?
        val viewCache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        // A null entry counts as a miss, so an id not found in the layout is searched again on
        // every call.
        if (viewCache[id] == null) {
            resId = findViewById(id)
            viewCache[id] = resId
        } else resId = viewCache[id]
        return resId
    }

}
