/*
 * Shows a paged list of expenditure records with pull-to-refresh and load-more, backed by
 * CashRecordsPresenter. The loadMode field records which kind of load is running. showLoadingView
 * and hideLoading read it to drive the full-screen loader, the refresh spinner or the footer.
 * canLoadMore keeps a second load-more from starting before the first has finished. Results come
 * back through onExpenditureLoaded or onDrawDetailLoaded, whose theEnd flag switches load-more on
 * or off and whose mode decides between replacing and appending the list.
 */
package com.zaldadex.jiafutong.view.mine.activity.cashRecords

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.ExpenditureRecordResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.CashRecordsAdapter
import com.zaldadex.jiafutong.view.mine.adapter.ExpenditureRecordsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

class CashRecordsActivity : BackBaseActivity<CashRecordsContract.View, CashRecordsPresenter>(),
        CashRecordsContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    // Footer taken from the list in initListeners; it stays null until then, so every use goes
    // through a null check.
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var cashRecordsAdapter: CashRecordsAdapter? = null
    private var expenditureRecordsAdapter: ExpenditureRecordsAdapter? = null
    // Exposes the current mode through the contract, so code holding only the View interface can
    // tell which kind of load is running.
    override fun getLoadMode(): Int {
        return loadMode
    }

    // 1: first load, 2: pull-to-refresh, 3: load more
    private var loadMode = 1
    // False while a load-more request is in flight; onLoadMore sets it and only hideLoading in
    // mode 3 restores it.
    private var canLoadMore = true
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cash_records
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("支出记录")
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        expenditureRecordsAdapter = ExpenditureRecordsAdapter()
        mRV.iAdapter = expenditureRecordsAdapter
        cashRecordsAdapter?.onItemChildClickListener = this
    }

    override fun createPresenter(): CashRecordsPresenter? {
        return CashRecordsPresenter()
    }

    override fun showRecordsError(msg: String?) {
        showToast(msg)
        // Stops the refresh spinner so that a failed refresh does not leave it running.
        mRV.setRefreshing(false)
    }

    override fun onOperationFinished(info: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showToast(info.msg)
        finish()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item index is the click position minus two, so a click at position 5 reads and
        // redraws item 3.
        val drawDetailInfo = adapter?.getItem(position - 2) as OfficeDrawDetailResponse.DrawDetailInfo
        when (view?.id) {
            com.jiahe.jiafutong.R.id.mRootLL, com.jiahe.jiafutong.R.id.mIV -> {
                // Flips whether the row shows its description; the payload true in
                // notifyItemChanged asks for a partial rebind of that one row.
                drawDetailInfo.isShowDesc = !drawDetailInfo.isShowDesc
                adapter?.notifyItemChanged(position - 2, true)
            }
            R.id.mReCash -> {
                presenter?.reCash(drawDetailInfo.orderCode)
            }
            R.id.mReplaceCard -> {
                NavigationManager.openDrawAccount(this, null)
                finish()
            }
        }
    }

    override fun onReOfficeDrawSuccess(info: ReOfficeDrawResponse.ReOfficeDrawInfo) {
        showToast(info.msg)
        finish()
    }

    override fun showEmpty() {
        // Clears cashRecordsAdapter only when it already holds rows, then shows the empty state
        // either way.
        if ((cashRecordsAdapter?.itemCount ?: 0) > 0) {
            cashRecordsAdapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // loadMode still holds its initial 1 here, so the first request uses the full-screen
        // loader.
        presenter?.loadRecords(true)
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // Mode 2 makes hideLoading and showLoadingView drive the pull-to-refresh spinner.
        loadMode = 2
        presenter?.loadRecords(true)
    }

    override fun initListeners() {
        super.initListeners()
        val footerView = mRV.loadMoreFooterView
        loadMoreFooter = footerView as LoadMoreFooterView?
        val text = bottomText
        // The custom bottom text is applied only when both it and the footer exist; otherwise the
        // footer keeps its own text.
        if (text != null && loadMoreFooter != null) {
            loadMoreFooter?.setBottomTxt(text)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    override fun onLoadMore() {
        // The mode is switched to 3 before the guard, so it changes even when no request is sent
        // because one is already running.
        loadMode = 3
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadRecords(true)
        }
    }

    override fun onAccountInfoLoaded(info: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showToast(info.msg)
    }

    // theEnd true disables load-more and shows the end footer; false re-enables load-more and
    // hides the footer. Mode 3 appends the page, and any other mode replaces the list. A replaced
    // list that is empty switches to the empty state, for example when a first load returns zero
    // rows.
    override fun onDrawDetailLoaded(detail: OfficeDrawDetailResponse.OfficeDrawDetailInfo, theEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (theEnd) {
            mRV.isLoadMoreEnabled = false
            if (loadMoreFooter != null) {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
            }
        } else {
            mRV.isLoadMoreEnabled = true
            if (loadMoreFooter != null) {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
        if (loadMode != 3) {
            cashRecordsAdapter!!.setNewData(detail.resultList)
            if (detail.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            val list = detail.resultList
            cashRecordsAdapter!!.addData(list)
        }
    }

    override fun hideLoading() {
        // loadMode is not reset here, so it keeps its last value until onRefresh or onLoadMore
        // changes it.
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Reopens the load-more guard so that the next scroll to the bottom can fetch
                // another page.
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (loadMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    // Same paging rules as onDrawDetailLoaded, applied to expenditureRecordsAdapter and the
    // revenueList of each page.
    override fun onExpenditureLoaded(expenditure: ExpenditureRecordResponse.ExpenditureRecordInfo, theEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (theEnd) {
            mRV.isLoadMoreEnabled = false
            if (loadMoreFooter != null) {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
            }
        } else {
            mRV.isLoadMoreEnabled = true
            if (loadMoreFooter != null) {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
        if (loadMode != 3) {
            expenditureRecordsAdapter!!.setNewData(expenditure.revenueList)
            if (expenditure.revenueList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            val list = expenditure.revenueList
            expenditureRecordsAdapter!!.addData(list)
        }
    }

    override fun showMessage(msg: String?) {
       showToast(msg)
    }

    override fun showWarning(msg: String) {
        showToast(msg)
    }
}
