/*
 * Shows one page at a time of device records for a single status, hosted by KtjdActivity, which
 * holds the date range and active code. The first set-up, a refresh, a load-more or reloadData
 * each set loadMode and then ask the presenter to load. The presenter reads loadMode back to
 * decide whether to restart at page one, and loadMode also picks which indicator the loading
 * callbacks drive.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.flunk

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.activity.header.hdjd.ktjd.KtjdActivity
import com.zaldadex.jiafutong.view.home.adapter.KtjdAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_me.*

open class FlunkFragment(private val activeStatus: String = "1") : LazyLoadFragment<FlunkContract.View, FlunkPresenter>(), FlunkContract.View, OnRefreshListener, OnLoadMoreListener {
	override fun getLayoutId(): Int {
		return R.layout.home_fragment_me
	}

	// Mode 0, used by the first load from initView, matches no branch in hideLoading or
	// showLoadingView.
	private var loadMode = 0  //加载模式，1为重新加载  2为刷新 3为加载更多
	private var footerView: LoadMoreFooterView? = null
	private var bottomText: String? = null
	private var adapter: KtjdAdapter? = null
	// Blocks a second load-more while one is pending. onLoadMore clears it, and hideLoading in
	// mode 3 or onRefresh sets it again.
	private var canLoadMore = true

	override fun createPresenter(): FlunkPresenter? {
		return FlunkPresenter(activeStatus)
	}

	override fun showDeviceList(info: ActiveDevicelResponse.ActivateDeviceInfo, end: Boolean) {
		MultiStateUtils.showContent(mMSV)
		if (end) {
			mRV.setLoadMoreEnabled(false)
			footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
		} else {
			mRV.setLoadMoreEnabled(true)
			footerView?.setStatus(LoadMoreFooterView.Status.GONE)
		}
		// Mode 3 appends the next page. Any other mode replaces the list, and an empty result
		// switches to the empty state.
		if (loadMode == 3) {
			adapter!!.addData(info.resultList)
		} else {
			adapter!!.setNewData(info.resultList)
			footerView?.setStatus(LoadMoreFooterView.Status.GONE)
			if (info.resultList.isEmpty()) {
				MultiStateUtils.showEmpty(mMSV)
			}
		}
	}

	override fun getStartDate(): String? {
		// Removes dashes so the presenter can compare both dates as integers. The cast requires
		// KtjdActivity as host.
		return (activity as KtjdActivity).startTime?.replace("-", "")
	}

	override fun getEndDate(): String? {
		return (activity as KtjdActivity).endTime?.replace("-", "")
	}

	private fun initRecyclerView() {
		mRV.setLayoutManager(LinearLayoutManager(activity))
		adapter = KtjdAdapter()
		mRV.setIAdapter(adapter)
		// Passes the adapter the same status the presenter sends in its request.
		adapter!!.updateStatus(activeStatus)
	}

	override fun initData() {
		super.initData()
		footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
		mRV.setOnRefreshListener(this)
		mRV.setOnLoadMoreListener(this)

		bottomText?.let {
			footerView?.setBottomTxt(it)
		}
	}

	override fun getActiveCode(): String? {
		return (activity as KtjdActivity).getActiveCode()
	}

	override fun showMessage(msg: String) {
		showToast(msg)
	}

	// Clearing rows first keeps stale items from staying under the empty state after an invalid
	// range or empty reload.
	override fun showEmpty() {
		//列表有数据时先清空
		if (adapter?.itemCount ?: 0 > 0) {
			adapter?.setNewData(null)
		}
		MultiStateUtils.showEmpty(mMSV)
	}

	override fun getLoadMode(): Int {
		return loadMode
	}

	override fun initView() {
		super.initView()
		initRecyclerView()

		// loadMode is still 0 here, which the presenter treats as not 3, so paging starts at page
		// one.
		presenter?.loadData(true)
	}

	override fun hideLoading() {
		when (loadMode) {
			1 -> super.hideLoading()
			2 -> mRV?.setRefreshing(false)
			// Until this runs, onLoadMore ignores further scroll-end triggers.
			3 -> {
				canLoadMore = true
				footerView?.setStatus(LoadMoreFooterView.Status.GONE)
			}
		}
	}

	override fun onRefresh() {
		loadMode = 2
		// Reopens paging in case a load-more was pending; mode 2 also restarts the presenter at
		// page one.
		canLoadMore = true
		presenter?.loadData(true)
	}

	override fun onLoadMore() {
		// The mode is set even when the request is skipped, so getLoadMode reports 3 until another
		// trigger changes it.
		loadMode = 3
		if (canLoadMore) {
			canLoadMore = false
			presenter?.loadData(true)
		}
	}

	override fun showLoadingView() {
		when (loadMode) {
			1 -> super.showLoadingView()
			2 -> mRV?.setRefreshing(true)
			3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
		}
	}

	// Mode 1 uses the base class loading view and restarts at page one.
	fun reloadData() {
		loadMode = 1
		presenter?.loadData(true)
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}
}
