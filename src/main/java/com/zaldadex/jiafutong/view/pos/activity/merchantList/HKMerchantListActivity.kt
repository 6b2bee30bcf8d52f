/*
 * Shows a paged list of merchants and lets MerchantListPresenter do the requests. The presenter
 * reads the filter fields and pageState through the contract getters. It answers through
 * showMerchantList, showEmpty or showMerchantListError. pageState picks which loading indicator
 * runs and whether new rows replace or extend the adapter. Filters arrive in a
 * merchantListFiltered EventBus event, and a swipe on mSRL clears them.
 */
package com.zaldadex.jiafutong.view.pos.activity.merchantList

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.DirectlyAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_merchant_list_pos.*
import com.zaldadex.jiafutong.utils.Constants

class HKMerchantListActivity : BackBaseActivity<MerchantListContract.View, MerchantListPresenter>(),
	MerchantListContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

	override fun getLayoutId() = R.layout.activity_merchant_list_pos

	private var bottomText: String? = null
	private var adapter: DirectlyAdapter? = null

	private var loadMoreFooter: LoadMoreFooterView? = null

	override fun needsEventBus(): Boolean = true

	override fun createPresenter(): MerchantListPresenter = MerchantListPresenter()

	//第1页是1，下拉刷新是2和上拉刷新是3
	private var pageState = 1
	//是否允许上拉加载更多
	private var loadMorePending = true

	/**
	 * Sent as the developType request parameter through getDevelopType; nothing in this class
	 * changes it.
	 */
	private var developType = "1"

	/**
	 * The filter fields start empty. A filter event replaces them and a swipe refresh on mSRL
	 * empties them again. Every load sends them as request parameters.
	 */
	private var merchantName: String? = ""

	private var phone: String? = ""

	private var terminalNum: String? = ""

	private var startTime: String? = ""

	private var endTime: String? = ""

	private fun initRecyclerView() {
		mRV.layoutManager = LinearLayoutManager(this)
		adapter = DirectlyAdapter()
		mRV.iAdapter = adapter
		adapter!!.onItemChildClickListener = this
	}

	override fun getPageState(): Int = pageState
	override fun getDevelopType(): String? = developType
	override fun getMerchantName(): String? = merchantName
	override fun getPhone(): String? = phone
	override fun getTerminalNum(): String? = terminalNum
	override fun getStartTime(): String? = startTime
	override fun getEndTime(): String? = endTime

	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		val info = adapter!!.getItem(position - 2) as MerchantResponse.MerchantItemInfo
		// Only a click on mReportTV does anything: it puts the clicked item into navBundle under
		// fragment_directly and opens the next screen.
		when (view!!.id) {
			R.id.mReportTV ->{
				navBundle?.putSerializable("fragment_directly",info)
				NavigationManager.openBasiceBusinessSecond(this@HKMerchantListActivity,navBundle)
			}
			else ->{}
		}
	}

	// Stores the filters from the event, then reloads; paging restarts at 1.
	fun onMerchantListRefresh(merchantListRefreshEvent: MerchantListRefreshEvent){
		pageState = 1
		merchantName = merchantListRefreshEvent.merchantName
		phone = merchantListRefreshEvent.phone
		terminalNum = merchantListRefreshEvent.terminalNum
		startTime = merchantListRefreshEvent.startTime
		endTime = merchantListRefreshEvent.endTime
		presenter?.loadMerchants(true)
	}

	override fun initWindow() {
		super.initWindow()
		// The title comes from HOME_TITLE in the launch arguments; a missing or blank value falls
		// back to the built-in title.
		val title = argsBundle?.getString("HOME_TITLE")
		if (title.isNullOrBlank()){
			mABC.titleTextView.text = "商户列表"
		}else{
			mABC.titleTextView.text = title
		}
	}

	override fun initView() {
		super.initView()
		// The empty state stays until the first response switches to content.
		MultiStateUtils.showEmpty(mMSV)
		initRecyclerView()
	}

	override fun initListeners() {
		super.initListeners()
		mABC.leftIconView.setOnClickListener {
			finish()
		}
		mABC.rightTextView.setOnClickListener {
			// The current filter values go under these keys in navBundle before the filter screen
			// opens.
			navBundle?.putString("merchantName",merchantName)
			navBundle?.putString("phone",phone)
			navBundle?.putString("terminalNum",terminalNum)
			navBundle?.putString("startTime",startTime)
			navBundle?.putString("endTime",endTime)
			NavigationManager.openSlideSlip(this@HKMerchantListActivity,navBundle)
		}
		loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
		mRV.setOnRefreshListener(this)
		mRV.setOnLoadMoreListener(this)
		bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
		// The IRecyclerView's own pull refresh is turned off, so pulling goes through mSRL;
		// onRefresh and pageState 2 only come into play if this is enabled again.
		mRV.setRefreshEnabled(false)
		mSRL.setColorSchemeResources(R.color.common_tv_color_red)
		mSRL.setProgressViewEndTarget(false, 150)
		// Shows the spinner for the first load; showMerchantList, showMerchantListError and
		// onLoadFinished clear it.
		mSRL.isRefreshing = true
		mSRL.setOnRefreshListener({
			// A swipe drops every filter and reloads from page 1, but it leaves the filter label
			// as the last event set it.
			pageState = 1
			merchantName = ""
			phone = ""
			terminalNum = ""
			startTime = ""
			endTime = ""
			presenter?.loadMerchants(true)
		})
		// First load, with pageState still 1 so the presenter asks for page 1.
		presenter?.loadMerchants(true)
	}

	override fun onRefresh() {
		//第1页是1，下拉刷新是2和上拉刷新是3
		pageState = 2
		presenter?.loadMerchants(true)
	}

	override fun onLoadMore() {
		//第1页是1，下拉刷新是2和上拉刷新是3
		pageState = 3
		// loadMorePending blocks a second load-more request until hideLoading, in state 3, sets it
		// back to true.
		if (loadMorePending) {
			loadMorePending = false
			presenter?.loadMerchants(true)
		}
	}

	override fun showLoadingView() {
		// First page uses the base loading view, state 2 the list's refresh header, and state 3
		// the load-more footer.
		when (pageState) {
			1 -> super.showLoadingView()
			2 -> mRV?.setRefreshing(true)
			3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
			else -> {
			}
		}
	}

	override fun hideLoading() {
		when (pageState) {
			1 -> super.hideLoading()
			2 -> mRV?.setRefreshing(false)
			3 -> {
				loadMorePending = true
				loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
			}
			else -> {
			}
		}
	}

	override fun showEmpty() {
		// Drops old rows so they do not stay in the adapter behind the empty view.
		if ((adapter?.itemCount?:0) > 0) {
			adapter?.setNewData(null)
		}
		MultiStateUtils.showEmpty(mMSV)
	}

	override fun showMerchantListError(msg: String?) {
		mSRL.isRefreshing = false
		showToast(msg)
	}

	override fun showMerchantList(it: MerchantResponse.MerchantInfo, isLastPage: Boolean) {
		mSRL.isRefreshing = false
		MultiStateUtils.showContent(mMSV)
		// isLastPage marks the last page: load more stops and the footer shows the end.
		if (isLastPage) {
			mRV.setLoadMoreEnabled(false)
			loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
		} else {
			mRV.setLoadMoreEnabled(true)
			loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
		}
		// States 1 and 2 replace the list and state 3 appends. For example, after two load-more
		// pages of 10 rows each (30 rows), a new load in state 1 returns to 10 rows.
		if (pageState != 3) {
			adapter!!.setNewData(it.resultList)
			if (it.resultList.isEmpty()) {
				MultiStateUtils.showEmpty(mMSV)
			}
		} else {
			adapter!!.addData(it.resultList)
		}
	}

	override fun onLoadFinished() {
		mSRL.isRefreshing = false
	}

	override fun onEventReceived(event: BaseEvent) {
		when (event.code) {
			Constants.EventBusCode.merchantListFiltered-> {
				//商户列表筛选完成事件
				val realEvent = event as MerchantListRefreshEvent
				// Counts filter groups, not fields: a start or end date counts once between them.
				// So at most 4 can show, and 0 resets the label.
				var eventCount = 0
				if (!TextUtils.isEmpty(realEvent.terminalNum)) eventCount++
				if (!TextUtils.isEmpty(realEvent.phone)) eventCount++
				if (!TextUtils.isEmpty(realEvent.merchantName)) eventCount++
				if (!TextUtils.isEmpty(realEvent.startTime) || !TextUtils.isEmpty(realEvent.endTime)) eventCount++

				if (eventCount > 0){
					mABC.rightTextView.text = "筛选(${eventCount})"
					mABC.rightTextView.setTextColor(Color.parseColor("#FF562D"))
				}else{
					mABC.rightTextView.setTextColor(Color.parseColor("#000000"))
					mABC.rightTextView.text = "筛选"
				}

				// Changing filters always reloads page 1, even when every filter is empty.
				onMerchantListRefresh(event)
			}
			else->{}
		}
	}
}
