/*
 * Shows a paged list of activities filtered by the bus uid and type from the launch bundle, with
 * pull-to-refresh and load-more. Each load path sets loadType before asking the presenter for
 * data. The presenter reads loadType back to decide whether to restart paging. The same value then
 * picks which spinner showLoadingView and hideLoading drive, and whether showList appends or
 * replaces. Tapping a row hands the item to the detail screen through navBundle.
 */
package com.zaldadex.jiafutong.view.exercise.activity.exercise

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.exercise.adapter.ExerciseListAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.exercise_activity_exercise_list.*

class ExerciseListActivity : BackBaseActivity<ExerciseListContract.View, ExerciseListPresenter>(),
  ExerciseListContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
  private var title: String? = null
  private var busUid: String? = null
  private var busType: String? = null
  private var adapter: ExerciseListAdapter? = null
  private var bottomText: String? = null
  // 1: initial load, 2: pull to refresh, 3: load more
  private var loadType = 1
  private var loadMoreFooter: LoadMoreFooterView? = null
  // Cleared when a load-more request starts and set again only when that request's loading ends;
  // while it is false, both refresh and further load-more are ignored.
  private var canLoadMore = true

  override fun getLayoutId(): Int {
    return R.layout.exercise_activity_exercise_list
  }

  override fun initWindow() {
    super.initWindow()
    title = argsBundle?.getString("HOME_TITLE")
    // A missing or blank title falls back to a fixed default.
    if (title.isNullOrBlank()) {
      setActionBarTitle("活动列表")
    } else {
      setActionBarTitle(title)
    }

    busUid = argsBundle?.getString("MENU_BUS_UID")
    busType = argsBundle?.getString("MENU_BUS_TYPE")
  }

  private fun initRecyclerView() {
    mRV.layoutManager = LinearLayoutManager(this)
    adapter = ExerciseListAdapter()
    mRV.iAdapter = adapter
    adapter!!.onItemClickListener = this
  }

  override fun createPresenter(): ExerciseListPresenter? {
    return ExerciseListPresenter()
  }

  override fun initView() {
    super.initView()
    initRecyclerView()
    // loadType is still 1 here, so the full-screen loading view is used and paging starts at page
    // one.
    presenter?.loadData(true)
  }

  override fun initListeners() {
    super.initListeners()
    loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
    bottomText?.let {
      loadMoreFooter?.setBottomTxt(it)
    }
    mRV.setOnRefreshListener(this)
    mRV.setOnLoadMoreListener(this)
  }

  override fun onRefresh() {
    // A refresh is not started while a load-more request is still in flight.
    if (!canLoadMore) {
      mRV?.setRefreshing(false)
      return
    }
    loadType = 2
    presenter?.loadData(true)
  }

  override fun onLoadMore() {
    // loadType is set even when the request is skipped, so a later hideLoading still treats the
    // current load as a load-more.
    loadType = 3
    if (canLoadMore) {
      canLoadMore = !canLoadMore;
      presenter?.loadData(true)
    }
  }

  override fun showLoadingView() {
    when (loadType) {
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

  override fun hideLoading() {
    when (loadType) {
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

  override fun showList(it: ActiveListResponse.ActivateListInfo, isLastPage: Boolean) {
    MultiStateUtils.showContent(mMSV)

    // The footer shows the end state on the last page; otherwise it is hidden and load-more is
    // re-enabled.
    if (isLastPage) {
      mRV.setLoadMoreEnabled(!isLastPage)
      loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
    } else {
      mRV.setLoadMoreEnabled(true)
      loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
    }

    // A load-more appends the page. Initial load and refresh replace the list, and an empty first
    // page switches to the empty state.
    when (loadType) {
      3 -> {
        adapter!!.addData(it.resultList)
      }
      else -> {
        adapter!!.setNewData(it.resultList)
        if (it.resultList.isEmpty()) {
          MultiStateUtils.showEmpty(mMSV)
        }
      }
    }
  }

  override fun showMessage(msg: String?) {
    showToast(msg)
  }

  override fun getLoadType(): Int {
    return loadType
  }

  override fun getBusUid(): String? {
    return busUid
  }

  override fun getBusType(): String? {
    return busType
  }

  override fun showEmpty() {
    // Clears stale rows only when some exist before showing the empty state.
    if ((adapter?.itemCount ?: 0) > 0) {
      adapter?.setNewData(null)
    }
    MultiStateUtils.showEmpty(mMSV)
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    // The clicked position is two ahead of the data index, so position 2 maps to the first item.
    val item = adapter!!.getItem(position - 2) as ActiveListResponse.ActivateItemInfo

    navBundle?.putSerializable("EXERCISE_ACTIVITY_ITEM", item)
    NavigationManager.openExerciseItemDetail(this, navBundle)
  }
}
