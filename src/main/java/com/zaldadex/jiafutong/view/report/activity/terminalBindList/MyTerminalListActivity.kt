/*
 * Shows a paged, pull-to-refresh list of terminals driven by MyTerminalListPresenter. loadMode
 * picks the kind of load: 1 on opening and after an unbind, 2 on pull, 3 on scroll to the bottom.
 * The presenter reads the mode back through getLoadMode() to choose the page. The same mode
 * decides which spinner showLoadingView() and hideLoading() toggle, and whether showList()
 * replaces or appends rows. Row buttons open a transaction detail screen for the row's serial, or
 * confirm and then request an unbind.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.report.adapter.TerminalBindAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_my_terminal_list_activity.*

/**
 *  DescriptionP: 我的终端  列表
 */
class MyTerminalListActivity : BackBaseActivity<MyTerminalListContract.View, MyTerminalListPresenter>(), MyTerminalListContract.View, BaseQuickAdapter.OnItemChildClickListener,
    OnRefreshListener, OnLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_my_terminal_list_activity
    }

    // 1 = normal load, 2 = pull to refresh, 3 = load more
    private var loadMode = 1
    // Read from mRV in initListeners(); every use is null-safe, so a missing footer just skips the
    // status change.
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    // Blocks overlapping load-more requests: cleared when onLoadMore() sends one, set again by
    // hideLoading() in mode 2 or 3.
    private var canLoadMore = true

    // Created by initRecyclerView(); showEmpty() and showList() use it, so they assume initView()
    // has run.
    private lateinit var adapter: TerminalBindAdapter


    override fun initView() {
        super.initView()
        setActionBarTitle("我的终端")
        mABC.rightTextView.text = "新增绑定"
        mABC.rightTextView.setOnClickListener {
            NavigationManager.openTerminalBindNew(this, navBundle)
        }
        // The adapter is attached before the first load so returned rows have a target; loadMode
        // is still 1, so the full-screen loading view shows.
        initRecyclerView()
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


    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = TerminalBindAdapter()
        mRV.iAdapter = adapter

        adapter.run {
            // Routes the row's detail and unbind button clicks to onItemChildClick().
            setOnItemChildClickListener(this@MyTerminalListActivity)
        }
    }


    override fun createPresenter(): MyTerminalListPresenter? {
        return MyTerminalListPresenter()
    }

    override fun showLoadingView() {
        // For example, mode 3 from onLoadMore() shows only the footer spinner and leaves the
        // current rows on screen.
        when (loadMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.isRefreshing = true
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    // Mirrors showLoadingView(); modes 2 and 3 also re-arm canLoadMore so the next scroll to the
    // bottom can fetch the following page.
    override fun hideLoading() {
        when (loadMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                canLoadMore = true
                mRV?.isRefreshing = false
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun showEmpty() {
        // Clears old rows so a reload that finds nothing does not leave stale terminals behind the
        // empty state.
        if (adapter.itemCount > 0) {
            adapter.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showList(stockDetail: StockDetailResponse.StockDetailInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page load-more is switched off and the end marker is shown; otherwise
        // load-more is switched back on for the next page.
        if (isLastPage) {
            mRV.isLoadMoreEnabled = false
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.isLoadMoreEnabled = true
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Modes 1 and 2 replace the rows with page one, and mode 3 appends the next page; an empty
        // page one falls back to the empty state.
        if (loadMode != 3) {
            adapter.setNewData(stockDetail.resultList)
            if (stockDetail.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter.addData(stockDetail.resultList)
        }
    }

    override fun onBindFailed(msg: String?) {
        showToast(msg)
    }

    override fun onBindSuccess(info: TerminalBindResponse.TerminalBindInfo) {
        // Back to mode 1 so the presenter restarts at page one and the full-screen loading view is
        // used.
        loadMode = 1
        presenter?.loadData(true)
    }

    override fun onListFailed(msg: String?) {
        showToast(msg)
    }

    override fun onRefresh() {
        loadMode = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        loadMode = 3
        // A further scroll to the bottom while a page is loading is ignored until hideLoading()
        // re-arms the flag.
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // list positions are offset by 2 against the adapter data
        val stockDetailItemInfo = adapter!!.getItem(position - 2) as StockDetailResponse.StockDetailItemInfo
        // mDetils stores the row's serial in navBundle under POS_SN before opening the detail
        // screen; mUnbind asks for confirmation first.
        when (view?.id) {
            R.id.mDetils -> {
                navBundle?.run {
                    putString("POS_SN", stockDetailItemInfo.productSN)
                }
                NavigationManager.openTerminalTransactionDetail(this, navBundle)
            }
            R.id.mUnbind->{
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("是否解绑该终端?")
                    .withTitle("提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                        // Runs only on confirm; the outcome returns through onBindSuccess(), which
                        // reloads the list, or onBindFailed().
                        presenter?.unbindTerminal(stockDetailItemInfo.productSN)
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(supportFragmentManager, "test")
            }
        }
    }

}
