/*
 * Shows office revenue records in a paged list with a time filter and a type filter, with
 * RevenuePresenter doing the loading. Picking a filter tag sets resetRequired and reloads;
 * pull-to-refresh sets requestMode to 2 and scroll-to-end sets it to 3 before loading, so
 * showLoadingView, hideLoading and showDetail all act on that same mode. showDetail replaces or
 * appends the page in the adapter, sets the footer from the end flag and shows the total amount.
 * initialLoadPending lets only one load-more request run at a time: onLoadMore clears it and
 * hideLoading in mode 3 sets it again.
 */
package com.zaldadex.jiafutong.view.mine.activity.revenue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.listener.OnTagViewClickListener
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordsResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.mine.adapter.RevenueAdapter
import com.zaldadex.jiafutong.view.mine.adapter.RevenueRecordsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_revenue.*

/**
 * @Description    办公室-收入记录
 */
class RevenueActivity : BackBaseActivity<RevenueContract.View, RevenuePresenter>(), RevenueContract.View,
    OnTagViewClickListener, OnRefreshListener, OnLoadMoreListener {
    // Set in onClick before the popup opens and read in onTagViewClick to decide which index a tag
    // choice updates.
    private var filterTarget: Int = 0// 0 筛选时间 1 筛选类型
    // Both indices are tag positions, passed back to the popup as the checked tag; typeIndex is
    // also mapped to a request code in getEarnType.
    private var timeIndex: Int = 0//筛选 时间
    private var typeIndex: Int = 0//筛选 类型
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var recordsAdapter: RevenueRecordsAdapter? = null
    private var adapter: RevenueAdapter? = null
    // Set when a filter tag is picked; the presenter then restarts at page 1, and showDetail
    // replaces rather than appends even in mode 3, clearing the flag once a page is shown.
    private var resetRequired: Boolean = false
    private val timeOptions: Array<String> = arrayOf("全部", "本月", "上月", "今日", "昨日")
    private val typeOptions: Array<String> = arrayOf("全部", "交易分润", "开通奖励", "交易达标", "会员奖励")
    private val records: ArrayList<RevenueRecordsResponse.RevenueRecordsInfo> = ArrayList()

    private var earnType: String = ""
    // showLoadingView, hideLoading and showDetail branch on this, and the presenter keeps the page
    // count only for mode 3.
    private var requestMode = 1 // 1 首次加载 2 刷新 3 上拉加载更多
    // Starts true so the first scroll-to-end can request; false while a load-more request is
    // running.
    private var initialLoadPending: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_revenue
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收入记录")
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        mTime.setOnClickListener(this)
        mType.setOnClickListener(this)
        mTotal.setOnClickListener(this)
        // Nullable cast, so every later footer call uses a safe call.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null) {
            loadMoreFooter?.setBottomTxt(bottomText)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        // requestMode is still 1 here, so the first load uses the full-screen loading view.
        presenter?.loadData(true)
    }

    override fun showLoadingView() {
        when (requestMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (requestMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Reopens the load-more gate once the page request finishes, so the next
                // scroll-to-end can ask for the following page.
                initialLoadPending = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    private fun initRecyclerView() {
        adapter = RevenueAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
    }

    private fun showFilterPopup(title: String, titles: Array<String>, checked: Int) {
        // Builds one group from the options, with checked marking the current choice; the list is
        // cleared first so each open holds only this group.
        val info = RevenueRecordsResponse.RevenueRecordsInfo(title, listOf(*titles), checked)
        records.clear()
        records.add(info)
        if (recordsAdapter == null) {
            recordsAdapter = RevenueRecordsAdapter()
        }
        recordsAdapter!!.setNewData(records)
        mHeaderRV.layoutManager = LinearLayoutManager(this)
        mHeaderRV.iAdapter = recordsAdapter
        recordsAdapter!!.setOnTagViewClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            com.jiahe.jiafutong.R.id.mTime -> {
                filterTarget = 0
                mTopLL.visibility = View.VISIBLE
                showFilterPopup("时间", timeOptions, timeIndex)
            }
            com.jiahe.jiafutong.R.id.mType, com.jiahe.jiafutong.R.id.mTotal -> {
                filterTarget = 1
                mTopLL.visibility = View.VISIBLE
                showFilterPopup("收入类", typeOptions, typeIndex)
            }
        }
    }

    override fun createPresenter(): RevenuePresenter {
        return RevenuePresenter()
    }

    override fun onRefresh() {
        requestMode = 2
        presenter?.loadData(true)
    }

    // requestMode becomes 3 even when the gate is closed, so a second scroll-to-end during a
    // running request sends nothing.
    override fun onLoadMore() {
        requestMode = 3
        if (initialLoadPending) {
            initialLoadPending = false
            presenter?.loadData(true)
        }
    }

    override fun getRequestMode(): Int {
        return requestMode
    }

    // Turns the type tag position into the code sent as earnType; for example, picking position 2
    // sends "4", and position 0 sends an empty string.
    override fun getEarnType(): String? {
        when (typeIndex) {
            0 -> earnType = ""
            1 -> earnType = "1"
            2 -> earnType = "4"
            3 -> earnType = "5"
            4 -> earnType = "3"
            5 -> earnType = "2"
        }
        return earnType
    }

    override fun isResetRequired(): Boolean {
        return resetRequired
    }

    override fun showDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // isEnd turns off further load-more and shows the end footer; otherwise load-more stays
        // enabled for the next page.
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        when (requestMode) {
            3 -> {
                val resultList = info.resultList
                // A filter change can happen while requestMode is still 3 from an earlier scroll;
                // the flag makes that first filtered page replace the old list.
                if (resetRequired) {
                    adapter!!.setNewData(resultList)
                    resetRequired = false
                } else {
                    adapter!!.addData(resultList)
                }
            }
            else -> {
                adapter!!.setNewData(info.resultList)
                resetRequired = false
                // An empty first page or refresh switches the whole screen to the empty state.
                if (info.resultList.isEmpty())
                    MultiStateUtils.showEmpty(mMSV)
            }
        }
        mTotalMoney.text = BigDecimalUtils.formatAmount(info.totalAmt)
    }

    override fun showEmpty() {
        // The list is cleared only when it holds items, then the empty state is shown.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    // position indexes whichever options array filterTarget chose; the popup is hidden, a reset is
    // flagged and page 1 is reloaded.
    override fun onTagViewClick(view: View, position: Int) {
        mHeadView.visibility = View.VISIBLE
        if (filterTarget == 0) {
            timeIndex = position
            mMonth.text = timeOptions[position]
        } else {
            typeIndex = position
            mTotal.text = typeOptions[position]
        }
        mTopLL.visibility = View.GONE
        resetRequired = true
        presenter?.loadData(true)
    }
}
