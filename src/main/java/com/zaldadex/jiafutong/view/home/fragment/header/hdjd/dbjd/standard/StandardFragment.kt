/*
 * Shows a paged list of devices for one activeType ("0" by default; subclasses pass another),
 * reading the date range and active code from DbjdActivity. Refresh, load-more and tryLoadData
 * each set loadMode before calling StandardPresenter, which reads it back to keep or reset the
 * page. showLoadingView and hideLoading pick their indicator from the same mode.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.standard

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveDevicelResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.activity.header.hdjd.dbjd.DbjdActivity
import com.zaldadex.jiafutong.view.home.adapter.DbjdAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_me.*

open class StandardFragment(private val activeType: String = "0") : LazyLoadFragment<StandardContract.View, StandardPresenter>(), StandardContract.View, OnRefreshListener, OnLoadMoreListener {
	override fun getLayoutId(): Int {
		return R.layout.home_fragment_me
	}

	// Starts at 0, which no branch of showLoadingView or hideLoading handles, so the load from
	// initView shows no indicator. 1 is tryLoadData, 2 is refresh and 3 is load-more.
	private var loadMode = 0
	private var footerView: LoadMoreFooterView? = null
	private var bottomText: String? = null
	private var adapter: DbjdAdapter? = null
	// Allows one load-more request at a time; reopened in hideLoading for mode 3.
	private var canLoadMore = true

	override fun createPresenter(): StandardPresenter? {
		// activeType reaches the presenter here and the adapter in initRecyclerView, so both use
		// the same status.
		return StandardPresenter(activeType)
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
		if (loadMode == 3) {
			adapter!!.addData(info.resultList)
		} else {
			adapter!!.setNewData(info.resultList)
			// A fresh list hides the footer even when end is true.
			footerView?.setStatus(LoadMoreFooterView.Status.GONE)
			if (info.resultList.isEmpty()) {
				MultiStateUtils.showEmpty(mMSV)
			}
		}
	}

	override fun getStartDate(): String? {
		// Hyphens are stripped so the presenter can compare the dates as integers and join them
		// with a hyphen.
		return (activity as DbjdActivity).startTime?.replace("-", "")
	}

	override fun getEndDate(): String? {
		return (activity as DbjdActivity).endTime?.replace("-", "")
	}

	private fun initRecyclerView() {
		mRV.setLayoutManager(LinearLayoutManager(activity))
		adapter = DbjdAdapter()
		mRV.setIAdapter(adapter)
		adapter!!.updateActiveType(activeType)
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
		return (activity as DbjdActivity).getActiveCode()
	}

	override fun showMessage(msg: String) {
		showToast(msg)
	}

	override fun showEmpty() {
		// Clears old rows before showing the empty state, so stale items don't stay behind it.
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

		presenter?.loadData(true)
	}

	override fun hideLoading() {
		when (loadMode) {
			1 -> super.hideLoading()
			2 -> mRV?.setRefreshing(false)
			3 -> {
				canLoadMore = true
				footerView?.setStatus(LoadMoreFooterView.Status.GONE)
			}
		}
	}

	override fun onRefresh() {
		loadMode = 2
		canLoadMore = true
		presenter?.loadData(true)
	}

	override fun onLoadMore() {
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

	fun tryLoadData() {
		// Mode 1 uses the page-level loading view and restarts at page 1.
		loadMode = 1
		presenter?.loadData(true)
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}
}
