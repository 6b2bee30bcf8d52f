/*
 * Base activity for paged lists: it builds the RecyclerView and adapter, wires pull-to-refresh,
 * load-more and error retry to the presenter's loadData, and shows the rows or an empty or error
 * state. Each trigger sets loadType first. showLoadingView and hideLoading, called around the
 * request, read it so the indicator matches what started the load, and showData reads it to decide
 * between appending and replacing. Subclasses supply the adapter and the layout manager.
 */
package com.zaldadex.jiafutong.base

import androidx.recyclerview.widget.RecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.listener.SimpleListener
import com.zaldadex.jiafutong.model.data.base.BaseListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.res_layout_msv_irv.*

/**
 * 列表Activity基类
 *
 */
abstract class BaseRecyclerActivity<T, S : BaseListResponse<T>, M : BaseRecyclerContract.View<T>, B : BaseRecyclerPresent<T, S, M>> :
    BackBaseActivity<M, B>(), BaseRecyclerContract.View<T> {

    /**
     * 列表的Adapter
     */
    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    /**
     * 加载样式  0初始化加载 1手动刷新 2上拉头部刷新 3加载更多
     */
    private var loadType = 0
    /**
     * Footer样式
     */
    var footerView: LoadMoreFooterView? = null
    /**
     * FooterView下面的文字描述
     */
    var bottomText: String? = null
    /**
     * 进入Activity时候自动请求数据
     */
    var autoLoad = true

    // isEnd turns load-more off and shows the end footer; otherwise load-more stays on and the
    // footer is hidden.
    override fun showData(data: MutableList<T>?, isEnd: Boolean) {
        if (isEnd) {
            mRV?.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV?.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Type 3 appends the rows. Any other type replaces the list and shows the empty state for
        // an empty list, while a null list is set but shows no empty state.
        when (loadType) {
            3 -> data?.let { adapter?.addData(it) }
            else -> {
                adapter?.setNewData(data)
                if (data != null && data.size == 0) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
    }

    override fun showError(err: String?) {
        super.showError(err)
        // The error state shows only when the adapter exists and holds no rows, so a failed
        // load-more keeps the rows already on screen.
        if (adapter?.data?.size == 0) {
            MultiStateUtils.showError(mMSV)
        }
    }

    override fun showEmpty() {
        // Old rows are cleared first so they don't remain behind the empty state.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadType(): Int {
        return loadType
    }

    override fun getLayoutId(): Int {
        return R.layout.res_layout_msv_irv
    }

    override fun initView() {
        super.initView()
        mRV?.setLayoutManager(createLayoutManager())
        adapter = createAdapter()
        mRV?.setIAdapter(adapter)
        // The cast expects the list's footer to be a LoadMoreFooterView, and bottomText must be
        // set before initView to reach it.
        footerView = mRV?.getLoadMoreFooterView() as LoadMoreFooterView
        bottomText?.let { footerView?.setBottomTxt(it) }
    }

    override fun initListeners() {
        super.initListeners()
        mRV?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Each listener sets loadType before loadData, so the loading and data callbacks
                // treat the load as a refresh (2), a load-more (3) or a first load (0).
                loadType = 2
                presenter?.loadData()
            }
        })
        mRV?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadType = 3
                presenter?.loadData()
            }
        })
        MultiStateUtils.bindErrorClick(mMSV, object : SimpleListener {
            override fun onTrigger() {
                loadType = 0
                presenter?.loadData()
            }
        })
        // The automatic first load runs with loadType at its starting 0, which shows the full-page
        // loading state.
        if (autoLoad)
            presenter?.loadData()
    }

    /**
     * 创建Adapter
     * @return BaseQuickAdapter
     */
    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 创建列表展示
     * @return RecyclerView.LayoutManager
     */
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * 根据loadType隐藏加载View
     */
    override fun hideLoading() {
        // Type 0 returns to content, 1 defers to the parent, 2 stops the refresh header and 3
        // hides the footer; other values do nothing.
        when (loadType) {
            0 -> MultiStateUtils.showContent(mMSV)
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
    }

    /**
     * 根据loadType显示加载View
     */
    override fun showLoadingView() {
        // Mirrors hideLoading: full-page loading, the parent's loading, the refresh header or the
        // footer spinner.
        when (loadType) {
            0 -> MultiStateUtils.showLoading(mMSV)
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }
}
