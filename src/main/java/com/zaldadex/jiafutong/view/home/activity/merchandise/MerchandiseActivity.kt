/*
 * Shows a paged list of goods for one activity code, with pull-to-refresh and load-more. The
 * activity keeps the code from its launch arguments and a request mode. MerchandisePresenter reads
 * both to build each request, then calls back with showList, showEmpty or showMessage. The same
 * mode decides how the loading hooks show progress and whether new rows replace or extend the
 * list, so it must be set before each presenter call.
 */
package com.zaldadex.jiafutong.view.home.activity.merchandise

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.ActiveShopListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.MerchandiseAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_merchandise.*

class MerchandiseActivity : BackBaseActivity<MerchandiseContract.View, MerchandisePresenter>(),
    MerchandiseContract.View, BaseQuickAdapter.OnItemClickListener,
    OnRefreshListener, OnLoadMoreListener {

    // The activity's comment lists modes 1 to 3, and this field starts at 1. So the first load runs
    // as mode 1: the loading and empty hooks use the base loading state, and showList
    // replaces the rows.
    override fun getLayoutId() = R.layout.home_activity_merchandise

    // Read once in initWindow. The presenter drops every request while this is null or blank.
    private var activateCode: String? = null
    private var requestMode: Int = 1 // 请求数据类型: 1 - 正常请求数据 2 - 刷新 3 - 加载更多


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商品列表")
        this.activateCode = argsBundle?.getString("KTHD_ACTIVATE_CODE")
    }


    override fun createPresenter(): MerchandisePresenter? = MerchandisePresenter()

    private var loadMoreFooter: LoadMoreFooterView? = null

    private var bottomText: String? = null
    private var adapter: MerchandiseAdapter? = null
    // False only while a load-more request is in flight. onLoadMore clears it, hideLoading in mode
    // 3 sets it back, and onRefresh refuses to start while it is false.
    private var canLoadMore = true

    override fun getActiveCode() = this.activateCode

    override fun getRequestMode() = this.requestMode

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The footer is taken from the list so that showList and the loading hooks can change its
        // status. The cast allows null, so every use goes through ?.
        loadMoreFooter = mRV.getLoadMoreFooterView() as LoadMoreFooterView?

        mRV.setOnRefreshListener(this)

        mRV.setOnLoadMoreListener(this)

        bottomText?.let {
            loadMoreFooter?.setBottomTxt(it)
        }

        // Starts the first load in whatever mode requestMode holds, with progress shown.
        presenter?.requestList(true)
    }

    override fun showMessage(message: String?) {
        this.showToast(message)
    }

    override fun showEmpty() {
        // Clears the rows only when some exist, so the empty state never sits over old items.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showList(info: ActiveShopListResponse.ActiveShopListInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // isEnd is true when the presenter has received the last page. It turns load-more off and
        // shows the end marker. Otherwise load-more is turned back on and the footer is hidden.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Modes 1 and 2 replace the rows with this page, and mode 3 appends it. adapter is forced
        // non-null, so initRecyclerView must have run before any response arrives.
        if (requestMode != 3) {
            adapter!!.setNewData(info.resultList)

            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }

    }

    override fun hideLoading() {
        // Each mode undoes the progress that showLoadingView showed for it. Any other value does
        // nothing.
        when (requestMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (requestMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        requestMode = 2
        presenter?.requestList(true)
    }

    override fun onLoadMore() {
        // The mode is set to 3 even when a load-more request is already pending and no new one is
        // sent.
        requestMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.requestList(true)
        }
    }


    /**
     * 实例化RecyclerView
     */
    private fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(this@MerchandiseActivity))
        adapter = MerchandiseAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }


    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
        // The clicked position is shifted back by two before the lookup, so position 2 reads item
        // 0. That item's product code goes into navBundle before NavigationManager.openSpxq is
        // called.
        val item = adapter!!.getItem(position - 2) as ActiveShopListResponse.ActiveShopInfo
        navBundle?.putString(
            "Goods_PRODUCT_CODE",
            item.productCode
        )
        NavigationManager.openSpxq(this@MerchandiseActivity, navBundle)
    }
}
