/*
 * Shows a paged list of withdrawal records in an IRecyclerView with pull-to-refresh and load-more.
 * Each row can toggle its description, open the draw-account screen, or re-submit the withdrawal.
 * Before each request the activity records a loadMode (1 first load, 2 refresh, 3 load more). The
 * presenter reads it to choose the page, and showLoadingView, hideLoading and showDrawDetails read
 * it to pick the spinner, the footer state, and whether to replace or append rows. The loadingMore
 * flag is cleared when a load-more starts and set again by hideLoading in mode 3, so a second
 * load-more is not sent while one is pending.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawRecords

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawDetailResponse
import com.zaldadex.jiafutong.model.data.mine.ReOfficeDrawResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.CashToDrawRecordsAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

/**
 * 提现记录
 */
class DrawRecordsActivity : BackBaseActivity<DrawRecordsContract.View, DrawRecordsPresenter>(), DrawRecordsContract.View,
    OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    //    加载方式: 1 首次加载, 2 下拉刷新, 3 上拉加载更多
    override var loadMode: Int = 1
        // Only this class writes loadMode, and it never goes back to 1, so after the first refresh
        // or load-more every later request runs in mode 2 or 3.
        private set

    override fun getLayoutId(): Int = R.layout.mine_activity_cash_records

    private var adapter: CashToDrawRecordsAdapter? = null

    private var bottomText: String? = null
    //    加载更多提示
    private var loadMoreFooter: LoadMoreFooterView? = null

    //    是否加载更多
    private var loadingMore: Boolean = true

    override fun initView() {
        super.initView()
        initRecyclerView()
        presenter?.requestDrawRecords(true)

    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("提现记录")
    }

    override fun initListeners() {
        super.initListeners()
//        更改上拉加载提示语
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }

        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
    }

    // Toasts the server message and closes the screen.
    override fun onAccountInfoLoaded(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showToast(it.msg)
        finish()
    }

    override fun onError(msg: String?) {
        showToast(msg)
        // Stops the pull-to-refresh spinner so that a failed refresh does not leave it running.
        mRV.setRefreshing(false)
    }

    override fun onAccountError(it: OfficeAccountInfoResponse.OfficeAccountInfo) {
        showToast(it.msg)
    }



    override fun onRefresh() {
//        下拉刷新
        loadMode = 2
        presenter?.requestDrawRecords(true)
    }

    override fun onLoadMore() {
//        上拉加载更多
        loadMode = 3
        // Mode is set to 3 even when this guard skips the request. loadingMore stays false until
        // hideLoading runs in mode 3.
        if (loadingMore) {
            loadingMore = false
            presenter?.requestDrawRecords(true)
        }

    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
//        设置列表样式
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = CashToDrawRecordsAdapter()
//        绑定列表
        mRV.iAdapter = adapter
        adapter?.onItemChildClickListener = this
    }
    override fun createPresenter(): DrawRecordsPresenter? {
        return DrawRecordsPresenter()
    }

    // The presenter passes noMoreData as true once the page just shown is the last one, for
    // example the third page when totalPage is 3.
    override fun showDrawDetails(it: OfficeDrawDetailResponse.OfficeDrawDetailInfo, noMoreData: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (noMoreData) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Modes 1 and 2 replace the list, and switch to the empty state when the page has no rows.
        // Mode 3 appends the new page below the rows already loaded.
        if (loadMode != 3){
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty())
                MultiStateUtils.showEmpty(mMSV)
        }else {
            adapter!!.addData(it.resultList)
        }
    }


    // Clears any rows first, so the empty state does not sit over stale records.
    override fun showEmpty() {
//        清空列表
        if (adapter?.itemCount ?: 0 > 0) {
//            清空列表
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is shifted down by 2 before the item is looked up, so data row 0 is
        // clicked at position 2. The same offset is used in notifyItemChanged below.
        val info = adapter!!.getItem(position-2) as OfficeDrawDetailResponse.DrawDetailInfo
        when (view?.id) {
//            点击查看更多
            com.jiahe.jiafutong.R.id.mIV, com.jiahe.jiafutong.R.id.mRootLL -> {
                info.isShowDesc = !info.isShowDesc
                // The non-null payload lets RecyclerView rebind just that row as a partial update.
                adapter.notifyItemChanged(position-2,true)
            }
//            更换银行卡
            R.id.mReplaceCard -> {
                NavigationManager.openDrawAccount(this@DrawRecordsActivity, null)
                finish()
            }
            R.id.mReCash -> {
                // The result comes back through onReDrawSuccess, which closes the screen, or
                // through onDrawError, which only toasts.
                presenter?.requestReCash(info.orderCode)

            }

        }
    }

    override fun onReDrawSuccess(it: ReOfficeDrawResponse.ReOfficeDrawInfo) {
        showToast(it.msg)
        finish()

    }

    override fun onDrawError(msg: String) {
        showToast(msg)
    }



    // Each mode undoes what showLoadingView did for it: mode 1 the base loading view, mode 2 the
    // refresh spinner, mode 3 the footer. Mode 3 also sets loadingMore again so the next load-more
    // can send a request.
    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            3 -> {
                loadingMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
        }
    }

    override fun showLoadingView() {
        when (loadMode) {
            1 -> super.showLoadingView()
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
        }
    }



}
