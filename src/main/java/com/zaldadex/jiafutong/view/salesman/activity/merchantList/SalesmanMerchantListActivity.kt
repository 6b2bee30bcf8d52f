/*
 * Shows a salesman's merchants in a paged list and serves as the view the presenter reads its
 * query from: name, phone, terminal number, date range, a fixed status and the load mode. loadMode
 * (1 first load, 2 refresh, 3 load more) decides which indicator showLoadingView and hideLoading
 * toggle, and whether showMerchants replaces or appends a page. Filters arrive as a
 * merchantListFiltered event. The filter count is written into the title's right button, and
 * applyFilter reloads the list. onStart reloads each time the screen becomes visible. Tapping an
 * item's report button routes by merStatus and merType to one of several merchant screens.
 */
package com.zaldadex.jiafutong.view.salesman.activity.merchantList

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.adapter.SalesmanDirectlyAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_merchant_list_pos.*

class SalesmanMerchantListActivity
    : BackBaseActivity<SalesmanMerchantListContract.View, SalesmanMerchantListPresenter>(),
        SalesmanMerchantListContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    // Taken from mRV in initListeners and null before that. Its status moves between LOADING, GONE
    // and THE_END as pages load.
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null

    private var adapter: SalesmanDirectlyAdapter? = null
    // The mode picks which indicator hideLoading and showLoadingView toggle, and how showMerchants
    // applies a page.
    private var loadMode: Int = 1 //1首次加载 2刷新 3加载更多
    // Blocks overlapping load-more requests. It is cleared in onLoadMore and set back by
    // hideLoading in mode 2 or 3.
    private var canLoadMore: Boolean = true
    // Reported to the presenter through getMerType. The shown code never reassigns it, so every
    // query sends "1".
    private var status = "1"

    // The five filter fields start empty. The getters report them to the presenter, and the right
    // title button copies them into navBundle for the filter screen.
    private var merchantName: String? = "";
    private var phone: String? = "";
    private var terminalNum: String? = "";
    private var startTime: String? = "";
    private var endTime: String? = "";

    //初始化列表控件
    private fun setupRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = SalesmanDirectlyAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnItemChildClickListener(this)
    }

    override fun getPhone(): String? {
        return phone
    }

    override fun createPresenter(): SalesmanMerchantListPresenter? {
        return SalesmanMerchantListPresenter()
    }

    // The merchant code sent to the presenter is the terminal number filter.
    override fun getMerCode(): String? {
        return terminalNum
    }

    // Copies all five fields as they arrive, including null or empty ones, so clearing a filter in
    // the event clears it here. The mode is then forced to 2, so the result replaces the list
    // rather than appending to it.
    fun applyFilter(refreshEvent: MerchantListRefreshEvent) {
        merchantName = refreshEvent.merchantName
        phone = refreshEvent.phone
        terminalNum = refreshEvent.terminalNum
        startTime = refreshEvent.startTime
        endTime = refreshEvent.endTime
        loadMode = 2
        presenter?.loadMerchants(true)
    }

    override fun getStartDate(): String? {
        return startTime
    }

    /**
     * 列表子控件点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position 2 maps to adapter item 0 because the list header takes two slots. This assumes
        // the click always comes from a data row.
        val result = (adapter!!.getItem(position - 2) as PageMerInfoResponse.Result) //列表头部占两个位置，所以需要-2

        // Statuses "1", "3" and "4" share the same merType routing, while "0" and "2" pass the
        // whole result as item_merinfo. Any other status or type does nothing. navBundle is reused
        // across taps, so keys from earlier taps stay in it.
        when (view!!.id){
            R.id.mReportTV -> {
                if (result.merStatus=="0"){
                    navBundle?.putSerializable("item_merinfo",result)
                    NavigationManager.openSalesmanMerchantManage(this, navBundle)
                }else if (result.merStatus=="1"){
                    //商户类型
                    when(result.merType){
                        "0" -> {
                            // Only merType "0" also passes the login phone.
                            navBundle?.putString("loginPhone",result.phone)
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanMerchantAccess(this, navBundle)
                        }
                        "1" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanSmallUserInfoAccess(this, navBundle)
                        }
                        "2" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanCompanyUserInfo(this,navBundle)
                        }
                        "3" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanCorporationUserInfo(this,navBundle)
                        }
                    }
                }else if (result.merStatus=="2"){
                    navBundle?.putSerializable("item_merinfo",result)
                    NavigationManager.openDeviceManage(this, navBundle)
                }else if (result.merStatus=="3" || result.merStatus=="4"){
                    //商户类型
                    when(result.merType){
                        "0" -> {
                            navBundle?.putString("loginPhone",result.phone)
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanMerchantAccess(this, navBundle)
                        }
                        "1" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanSmallUserInfoAccess(this, navBundle)
                        }
                        "2" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanCompanyUserInfo(this,navBundle)
                        }
                        "3" -> {
                            navBundle?.putString("OFFICECODE", result.merOfficeUid?:null)
                            NavigationManager.openSalesmanCorporationUserInfo(this,navBundle)
                        }
                    }
                }
            }
        }
    }

    // Only the swipe indicator is stopped, and loadMode is left as it was.
    override fun showMerchantError(msg: String?) {
        mSRL.isRefreshing = false
        this.showToast(msg)
    }

    override fun showEmpty() {
        // setNewData(null) is called only while the adapter still holds items.
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount > 0)
            adapter?.setNewData(null)
        // The empty state is shown even when the adapter was already empty.
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getQueryType(): Int {
        return loadMode
    }

    // The mode is set to 3 even when a load-more is still running, so the next hideLoading and
    // showMerchants treat the pending response as a load-more.
    override fun onLoadMore() {
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadMerchants(false)
        }
    }

    override fun initView() {
        super.initView()
        // The empty state is shown before the first response arrives. showMerchants later switches
        // to content.
        MultiStateUtils.showEmpty(mMSV)
        setupRecyclerView()
    }

    // Unlike onLoadMore, refresh has no in-flight guard and passes false to loadMerchants, whereas
    // onStart and applyFilter pass true.
    override fun onRefresh() {
        loadMode = 2
        presenter?.loadMerchants(false)
    }

    override fun initListeners() {
        super.initListeners()

        mABC.leftIconView.setOnClickListener { finish() }

        mABC.rightTextView.setOnClickListener {
            navBundle?.putString("merchantName",merchantName)
            navBundle?.putString("phone",phone)
            navBundle?.putString("terminalNum",terminalNum)
            navBundle?.putString("startTime",startTime)
            navBundle?.putString("endTime",endTime)
            NavigationManager.openSalesmanSlideSlip(this, navBundle)
        }

        // The cast succeeds only when the layout gives mRV a LoadMoreFooterView footer. A null
        // footer is tolerated through the safe calls.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText!!)
        }
        // mRV's own pull-to-refresh is turned off, so the outer mSRL handles the swipe gesture and
        // forwards it to onRefresh.
        mRV.setRefreshEnabled(false)

        mSRL.setColorSchemeResources(R.color.common_tv_color_red)
        mSRL.setProgressViewEndTarget(false, 150)
        // The spinner shows at once for the onStart load. It is cleared by showMerchants,
        // showMerchantError or onLoadFinished.
        mSRL.isRefreshing = true
        mSRL.setOnRefreshListener {
            onRefresh()
        }
    }

    override fun initWindow() {
        super.initWindow()
        // A missing or blank HOME_TITLE argument falls back to the default title.
        val title: String? = argsBundle?.getString("HOME_TITLE")
        if (title == null || title.isBlank()) {
            mABC.titleTextView.text = "商户列表"
        } else
            mABC.titleTextView.text = title
    }

    override fun hideLoading() {
        when (loadMode) {
            // First loads use the base class's loading view. The other modes only stop their own
            // indicator and allow load-more again.
            1 -> super.hideLoading()
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the activity becomes visible. The current filters are kept, and a
        // load-more mode is switched back to refresh.
        if (loadMode == 3) loadMode = 2
        // Called after initView and initListeners have run, so the adapter and footer exist when
        // results arrive.
        presenter?.loadMerchants(true)
    }

    override fun getMerType(): String? {
        return status
    }

    // Mirrors hideLoading: mode 2 spins mRV's refresh header and mode 3 shows the footer's LOADING
    // state.
    override fun showLoadingView() {
        when (loadMode) {
            1 -> super.showLoadingView()
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_list_pos
    }

    override fun onEventReceived(baseEvent: BaseEvent) {
        // A start time and an end time together count as one filter. For example, a phone plus a
        // start time with an empty name and terminal number gives count 2, which shows the label
        // 筛选(2) in orange. A count of 0 restores the black plain label.
        when (baseEvent.code) {
            Constants.EventBusCode.merchantListFiltered -> {
                val refreshEvent = baseEvent as MerchantListRefreshEvent
                var count = 0
                if (!TextUtils.isEmpty(refreshEvent.terminalNum)) {
                    count++
                }
                if (!TextUtils.isEmpty(refreshEvent.phone)) {
                    count++
                }
                if (!TextUtils.isEmpty(refreshEvent.merchantName)) {
                    count++
                }
                if (!TextUtils.isEmpty(refreshEvent.startTime) || !TextUtils.isEmpty(refreshEvent.endTime)) {
                    count++
                }
                if (count > 0) {
                    mABC.rightTextView.text = "筛选($count)"
                    mABC.rightTextView.setTextColor(Color.parseColor("#FF562D"))
                } else {
                    mABC.rightTextView.setTextColor(Color.parseColor("#000000"))
                    mABC.rightTextView.text = "筛选"
                }
                // The list is reloaded even when the count is 0, so an empty filter set reloads
                // the list unfiltered.
                applyFilter(refreshEvent)
            }
            else -> {
            }
        }
    }

    override fun getEndDate(): String? {
        return endTime
    }

    override fun getMerName(): String? {
        return merchantName
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onLoadFinished() {
        mSRL.isRefreshing = false
    }

    // isEnd turns off load-more and shows THE_END. Otherwise the footer is hidden and load-more is
    // enabled for the next page.
    override fun showMerchants(pageInfo: PageMerInfoResponse.PageMerInfo, isEnd: Boolean) {
        mSRL.setRefreshing(false)

        MultiStateUtils.showContent(mMSV)
        //没有更多数据时关闭加载更多
        if (isEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        when (loadMode) {
            // Load-more pages are appended. Modes 1 and 2 replace the whole list and switch back
            // to the empty state when the page has no rows.
            3 -> {
                val data = pageInfo.resultList
                adapter!!.addData(data)
            }
            else -> {
                adapter!!.setNewData(pageInfo.resultList)
                if (pageInfo.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }
            }
        }
    }
}
