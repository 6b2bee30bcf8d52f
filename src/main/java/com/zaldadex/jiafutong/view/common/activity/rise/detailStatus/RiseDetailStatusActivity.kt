/*
 * Shows a paged list of orders under five status tabs, with pull-to-refresh and load-more on an
 * IRecyclerView. The presenter builds each request by reading this view's getters, then calls back
 * showOrderList, showEmpty or showOrderListError. loadType records what started the current load:
 * 1 for the first load or a tab switch, 2 for a refresh, and 3 for load-more. That value decides
 * which progress indicator showLoadingView and hideLoading drive, whether the presenter restarts
 * from page one, and whether results replace or extend the adapter's rows.
 */
package com.zaldadex.jiafutong.view.common.activity.rise.detailStatus

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.common.PageBusOrderListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.common.adapter.DetailAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.common_activity_rise_order_detail_status.*

class RiseDetailStatusActivity : BackBaseActivity<RiseDetailStatusContract.View, RiseDetailStatusPresenter>(), RiseDetailStatusContract.View, OnRefreshListener, OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.common_activity_rise_order_detail_status

    // Index of the selected tab, 0 to 4 in the order initTabs adds the tabs; the presenter sends
    // it as startType.
    private var tabPosition: Int? = 0;
    private var timeType: String = "0"
    // Must be set before each loadData call, because the presenter reads it to decide whether to
    // reset to page one.
    private var loadType = 1
    private var adapter: DetailAdapter? = null
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Blocks a second load-more while one is in flight. hideLoading sets it back to true whatever
    // loadType is by then.
    private var canLoadMore = true
    // Footer text, applied to the footer in initListeners only when it is non-null.
    private var bottomText: String? = null
    private var queryType: String = ""
    private var searchType: String = ""
    private var busCode: String = ""
    private var title: String = ""
    private var detailName: String = ""
    private var childTitle1: String = ""
    private var childTitle2: String = ""
    private var viewSource: String? = null

    // A null tabPosition gives the string "null" here, because toString on a nullable Int returns
    // that.
    override fun getStartType(): String? {
        return this.tabPosition.toString()
    }

    // Always "0". The presenter also writes queryType as "0" without calling this.
    override fun getQueryType(): String? {
        return "0"
    }

    override fun getLoadType(): Int {
        return this.loadType
    }

    override fun getBusCode(): String? {
        return this.busCode
    }

    override fun getSearchType(): String? {
        return this.searchType
    }

    override fun createPresenter(): RiseDetailStatusPresenter? {
        return RiseDetailStatusPresenter()
    }

    // adapter is created here and later used with !! in showOrderList, so this must run before any
    // result arrives.
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = DetailAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // A refresh restarts paging at page one, because the presenter resets pageIndex for any
        // loadType other than 3.
        loadType = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        loadType = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun initListeners() {
        // The footer is fetched once here; showOrderList, hideLoading and showLoadingView all set
        // its status through this field.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView? //拿到脚布局
        this.bottomText?.let {
            loadMoreFooter?.setBottomTxt(it);
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab may be null, which leaves tabPosition null.
                this@RiseDetailStatusActivity.tabPosition = tab?.position
                this@RiseDetailStatusActivity.timeType = this@RiseDetailStatusActivity.tabPosition.toString()
                // A tab switch counts as a first load. loadType 1 makes the presenter fetch page
                // one and makes showOrderList replace the rows, and the empty state stays until
                // results come.
                this@RiseDetailStatusActivity.loadType = 1
                MultiStateUtils.showEmpty(mMSV)
                presenter?.loadData(true)
            }
        })
        // This first load uses loadType 1 from the field's initial value. If initTabs has already
        // added the tabs, the first tab was selected before this listener existed, so
        // onTabSelected does not fire for it and this call is the only initial load.
        presenter?.loadData(true)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // title is read from the arguments in initWindow; if initWindow has not run yet, the bar
        // title is empty.
        setActionBarTitle(title)
    }

    private fun initTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已下单"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已通过"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已拒绝"))
        mTabLayout.addTab(mTabLayout.newTab().setText("已失效"))
    }

    // Missing arguments fall back to defaults: "0" for the query and search types, and empty for
    // the bus code, title and detail name. Tabs are added here, so their order fixes the positions
    // sent as startType.
    override fun initWindow() {
        super.initWindow();
        queryType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE") ?: "0"
        searchType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
        busCode = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE") ?: ""
        title = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_TITLE") ?: ""
        detailName = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME") ?: ""
        childTitle1 = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_1") ?: "我的推广"
        childTitle2 = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_2") ?: "团队推广"
        viewSource = argsBundle?.getString("COMMON_VIEW_SOURCE")
        initTabs()
    }

    override fun showOrderList(it: PageBusOrderListResponse.PageBusOrderListInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // Example with totalPage 3: the first two responses keep load-more enabled, and the third
        // disables it and shows the end marker.
        when {
            // isLastPage is true on the last page, so load-more is turned off and the footer shows the
            // end marker.
            isLastPage -> {
                mRV.setLoadMoreEnabled(false)
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
            }
            else -> {
                mRV.setLoadMoreEnabled(true)
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
        // Load-more results go through addData with no full notify. Every other load goes through setNewData and
        // notifyDataSetChanged, and an empty list there switches to the empty state.
        when (loadType) {
            // Appends the next page to the rows already shown.
            3 -> {
                val resultList = it.resultList
                adapter!!.addData(resultList)
            }
            else -> {
                adapter!!.setNewData(it.resultList)
                adapter!!.notifyDataSetChanged()
                if (it.resultList.size == 0) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
    }

    override fun showEmpty() {
        // setNewData(null) is only called while the adapter holds rows.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null);
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showOrderListError(msg: String?) {
        // Only shows a toast; the list, the footer and the state view stay as they were.
        showToast(msg)
    }

    override fun hideLoading() {
        // Ends only the indicator that showLoadingView started for the current loadType. Any load
        // that ends allows the next load-more, as a tab switch can change loadType while a
        // load-more is in flight.
        canLoadMore = true
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    // Starts the indicator that matches loadType, and hideLoading ends it through the same switch;
    // any other loadType shows nothing.
    override fun showLoadingView() {
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }
}
