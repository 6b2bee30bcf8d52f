/*
 * Shows a shop home screen as one list: an optional banner row on top, then product-type tabs and
 * a paged goods list. Data loads in a fixed chain. initView asks the presenter for the banner
 * mould, and either banner callback then requests product types. The type callbacks then reach
 * goods loading, either through tab selection or directly when there are no types or the request
 * fails. loadType (1 initial or tab switch, 2 pull-to-refresh, 3 load more) is shared state: it
 * decides which loading indicator shows and whether goods are replaced or appended, and the
 * presenter reads it along with productName and productTypeUid through the contract getters.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg

import android.text.TextUtils
import android.view.View
import com.androidkun.xtablayout.XTabLayout
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ProductTypeListResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingMultiItemEntity
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ShoppingSearchEvent
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter.ShoppingMallMainAdapter
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.shopping_mall_activity.*
import java.util.ArrayList

/**
 * FileName: ShoppingMallActivity
 * desc  : 自营商城主页
 */
class ShoppingMallActivity : BackBaseActivity<ShoppingMallContract.View, ShoppingMallPresenter>(), ShoppingMallContract.View, OnDynamicBannerListener, BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener, OnRefreshListener {

    private var adapter: ShoppingMallMainAdapter? = null  //商城Adapter
    private var banner: XBanner? = null  //记录Banner的引用
    /**
     * Backing list handed to the adapter: at most one banner entity (itemTpe 1) first, followed by
     * goods entities (itemTpe 2).
     */
    private val multiItems = ArrayList<ShoppingMultiItemEntity>()  //数据集
    /**
     * Accumulates goods across pages; multiItems' goods entries are rebuilt from it after each
     * goods response.
     */
    private val goodsItems = ArrayList<ShoppingGoodsResponse.GoodsItemInfo>() //数据集
    private val bannerItems = ArrayList<BannerInfoUrl>() //数据集
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var productTypes = ArrayList<ProductTypeListResponse.ProductTypeListInfoItem>()
    private var loadType = 1 //加载方式：1初始化，2下拉刷新，3上拉加载
    private var canLoadMore = true  // 防止连续上拉加载
    private var bottomText: String? = null //加载更多底部文本
    private var productName: String? = "" //商品名称
    private var productTypeUid: String? = "" //商品类型Uid
    private var tabIndex = 0 //选中页面下标
    private var isSearching = false  //是否再搜索


    override fun initWindow() {
        super.initWindow()
        val nameBundle = argsBundle
        // A missing bundle or key falls back to the default title, and the next line also covers
        // an empty string.
        val title = nameBundle?.getString("TITLE_NAME") ?: "自营商城"
        if (TextUtils.isEmpty(title)) setActionBarTitle("自营商城") else setActionBarTitle(title)
        mABC.rightTextView.text = "商城订单"
    }

    override fun onStart() {
        super.onStart()
        startBannerAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        stopBannerAutoPlay()
    }

    override fun needsEventBus(): Boolean = true

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            22310 -> { //商城搜索事件
                (event as ShoppingSearchEvent).let {
                    productTypeUid = it.productTypeUid
                    productName = it.productName
                    // Set before selecting a tab so that onTabSelected keeps the searched
                    // productName instead of clearing it.
                    isSearching = true
                    selectTabByUid()
                }
            }
        }
    }

    private fun initRecyclerView() {
        CustomLinearLayoutManager(this).apply {
            setScrollEnabled(true)
            mRV.layoutManager = this
        }
        // The adapter holds multiItems itself, so later edits to that list only need
        // notifyDataSetChanged.
        adapter = ShoppingMallMainAdapter(multiItems)
        mRV.iAdapter = adapter
        adapter?.run {
            onItemChildClickListener = this@ShoppingMallActivity
            setOnDynamicBannerListener(this@ShoppingMallActivity)
        }
        // Keeps the footer so load status can be shown without going back through mRV.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the item at position minus two, so clicked position 2 maps to multiItems[0]; the
        // lookup runs before the fast-click check.
        val item = adapter!!.getItem(position - 2) as ShoppingMultiItemEntity
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.mShoppingLL -> {
                navBundle?.putString("ProductUid", item.goodsItemInfo.productUid)
                NavigationManager.openShoppingMallDetails(this, navBundle)
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mSearchLL -> {
                // Passes the current product type so the search screen can scope its query;
                // results come back through the 22310 event.
                navBundle?.putString("mProductTypeUid", productTypeUid)
                NavigationManager.openShoppingMallSearch(this, navBundle)
            }
        }
    }


    override fun createPresenter() = ShoppingMallPresenter()


    /**
     * >>>>>>>>>>>>>>>>       Contract View       <<<<<<<<<<<<<<<<
     */

    override fun onProductTypeListSuccess(productTypeListInfo: ProductTypeListResponse.ProductTypeListInfo) { //获取商品类型列表
        LogUtils.debug("获取商品类型列表：", productTypeListInfo.toString())
        productTypes.clear()
        // Appends one tab per type in response order, so tab index i always matches
        // productTypes[i].
        for (i in 0 until productTypeListInfo.resultList.size) {
            productTypes.add(productTypeListInfo.resultList[i])
            mTabLayout.addTab(mTabLayout.newTab().setText(productTypes[i].productTypeName))
        }
        if (productTypes.size > 0) {
            mTabLayout.visibility = View.VISIBLE
            // Selecting the tab at tabIndex is what leads to goods loading here, through
            // onTabSelected; only the no-types branch calls the presenter directly.
            mTabLayout.getTabAt(tabIndex)?.select()
            productTypeUid = productTypes[tabIndex].productTypeUid
        } else {
            mTabLayout.visibility = View.GONE
            presenter?.loadShoppingGoods()
        }
    }

    override fun onProductTypeListFail(msg: String?) {
        LogUtils.error("getProductTypeListResponseFail", msg)
        presenter?.loadShoppingGoods()
    }

    override fun onGoodsInfoSuccess(goodsInfo: ShoppingGoodsResponse.GoodsInfo, isLastPage: Boolean) {
        // On the last page, load-more is switched off and the footer shows the end state;
        // otherwise load-more stays enabled with the footer hidden.
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // For a load-more (3), earlier goods are kept and the new page is appended; any other load
        // type starts goodsItems from empty.
        when (loadType) {
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
            else -> goodsItems.clear()
        }
        goodsInfo.run {
            for (i in 0 until resultList.size) { //数据类型的赋值
                goodsItems.add(resultList[i])
            }
        }
        // Drops every goods entity but keeps the banner entity, then rebuilds goods from
        // goodsItems. Example: 10 goods on screen plus a 10-item page 2 gives banner + 20.
        multiItems.removeAll { it.itemTpe == 2 }
        for (i in 0 until goodsItems.size) { //给goodsInfo赋值到多类型的ItemEntity中
            val entity = ShoppingMultiItemEntity()
            entity.itemTpe = 2 //商品条目
            entity.goodsItemInfo = goodsItems[i]
            multiItems.add(entity)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onGoodsFail(msg: String?) {
        LogUtils.error("shoppingGoodsResponseFail：", msg)
    }

    override fun onBannerMouldSuccess(bannerMouldInfo: BannerMouldResponse.BannerMouldInfo) { //获取Banner模块列表
        // Resets both lists, so the banner response always starts a fresh list before goods
        // arrive.
        multiItems.clear()
        bannerItems.clear()
        val entity = ShoppingMultiItemEntity()
        // With an empty banner list no banner entity is added, and goods become the first rows.
        if (bannerMouldInfo.bannerList.isNotEmpty()) {
            for (i in 0 until bannerMouldInfo.bannerList.size) {
                bannerItems.add(
                    BannerInfoUrl(
                        bannerMouldInfo.bannerList[i]
                    )
                )
            }
            entity.itemTpe = 1 //Banner条目
            entity.dynamicBannerInfo = bannerItems
            entity.goodsItemInfo = null
            multiItems.add(entity)
        }
        adapter?.notifyDataSetChanged()
        // Product types are requested only after the banner is placed, which keeps the banner
        // ahead of the goods in multiItems.
        presenter?.loadProductTypes()
    }

    override fun onBannerMouldFail(msg: String?) {
        LogUtils.error("bannerMouldFail", msg)
        // Even without a banner the chain continues to product types, so goods still load.
        multiItems.clear()
        presenter?.loadProductTypes()
    }

    override fun showLoadingView() {
        // Chooses the indicator from loadType: refresh spinner for 2, footer loading state for 3,
        // the base loading view for anything else.
        when (loadType) {
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            else -> super.showLoadingView()
        }
    }

    override fun hideLoading() {
            when (loadType) {
                2 -> {
                    mRV?.setRefreshing(false)
                }
                3 -> {
                    // Re-opens the guard in onLoadMore, so only one load-more request runs at a
                    // time.
                    canLoadMore = true
                    loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
                }
                else ->
                    super.hideLoading()
            }
    }

    override fun showGoodsEmptyView() {
            // Clears the adapter's data only when something is shown, then switches the state view
            // to empty.
            if (adapter?.itemCount ?: 0 > 0) adapter?.setNewData(null)
            MultiStateUtils.showEmpty(mMSV)
    }


    /**
     * >>>>>>>>>>>>>>>>       Contract View 参数获取       <<<<<<<<<<<<<<<<
     */

    override fun getLoadType() = loadType

    override fun getProductName() = productName

    override fun getProductTypeUid() = productTypeUid


    /**
     * >>>>>>>>>>>>>>>>       Logic Code       <<<<<<<<<<<<<<<<
     */

    private fun selectTabByUid() {
        // Finds the tab whose uid matches the search. Selecting a different tab reloads through
        // onTabSelected; a match on the current tab refreshes in place. No match leaves the list
        // unchanged.
        if (productTypes.size > 0) {
            mTabLayout.visibility = View.VISIBLE
            for (i in 0 until productTypes.size) {
                if (productTypes[i].productTypeUid == productTypeUid) if (i != tabIndex) mTabLayout.getTabAt(i)?.select() else onRefresh()
            }
        }
    }

    /**
     * Does nothing until onBannerBind has stored a banner.
     */
    private fun startBannerAutoPlay() = banner?.startAutoPlay()

    private fun stopBannerAutoPlay() = banner?.stopAutoPlay()

    override fun onBannerBind(banner: XBanner?) {
        // Called from the adapter when the banner row binds; the stored reference lets onStart and
        // onStop start and stop autoplay.
        this.banner = banner
    }

    override fun onLoadMore() {
        // loadType is set even when the guard blocks the request, so the loading callbacks treat
        // the next result as a load-more.
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadShoppingGoods()
        }
    }

    override fun onRefresh() {
        loadType = 2
        presenter?.loadShoppingGoods()
    }

    override fun initView() {
        super.initView()
        // The list must exist before the first request, because its callbacks write into the
        // adapter and footer.
        initRecyclerView()
        presenter?.loadBannerMould()
    }

    override fun getLayoutId(): Int = R.layout.shopping_mall_activity

    override fun initListeners() {
        super.initListeners()
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openOrderList(this, navBundle)
        }
        mTabLayout.addOnTabSelectedListener(object: XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // A tab switch always counts as an initial load, so the goods list is replaced,
                // not appended.
                loadType = 1
                // Throws if the callback passes a null tab.
                tabIndex = tab?.position!!
                productTypeUid = productTypes[tabIndex].productTypeUid
                // Because loadType was just set to 1, this branch depends only on isSearching. A
                // plain tab switch clears the search name, and a search-driven switch keeps it
                // once and resets the flag.
                if (!isSearching && loadType != 3) productName = ""
                else isSearching = false
                presenter?.loadShoppingGoods()
            }

        })
        mSearchLL.setOnClickListener(this)
    }

}
