/*
 * Shows the points exchange records with pull-to-refresh and load-more, reusing the detection
 * order contract and presenter. listMode records which action started the current request.
 * showLoadingView, hideLoading, showOrderList and showEmptyState all read it to pick the indicator
 * and to append or replace rows. Each listener sets the mode before calling loadOrders, and
 * getListMode exposes it through the contract.
 */
package com.zaldadex.jiafutong.view.score.activity.record

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.detection.activity.order.DetectionOrderContract
import com.zaldadex.jiafutong.view.detection.activity.order.DetectionOrderPresenter
import com.zaldadex.jiafutong.view.score.adapter.ExchangeRecordAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_activity_cash_records.*

/**
 * @Description    积分兑换记录
 */
class ExchangeRecordActivity : BackBaseActivity<DetectionOrderContract.View, DetectionOrderPresenter>(),
    DetectionOrderContract.View, OnRefreshListener, OnLoadMoreListener {
    private var adapter: ExchangeRecordAdapter? = null
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var listMode = 1 // 1 首次加载 2 刷新 3 上拉加载更多

    override fun getLayoutId(): Int = R.layout.mine_activity_cash_records

    override fun createPresenter(): DetectionOrderPresenter = DetectionOrderPresenter()

    override fun initView() {
        super.initView()
        setActionBarTitle("兑换记录")
        adapter = ExchangeRecordAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // The first load starts only after both listeners are set, while listMode is still 1.
        presenter?.loadOrders(true)
    }

    override fun showLoadingView() {
        when (listMode) {
            // The first load uses the full-page loading view. A refresh uses the list's spinner,
            // and load more uses the footer.
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (listMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
    }

    override fun onRefresh() {
        listMode = 2
        presenter?.loadOrders(true)
    }

    override fun onLoadMore() {
        listMode = 3
        presenter?.loadOrders(true)
    }

    override fun getListMode(): Int = listMode

    override fun showOrderList(listInfo: ProductOrderListResponse.ProductOrderListInfo, isLastPage: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load more is turned off and the footer shows THE_END. Otherwise the
        // footer is hidden until the next load.
        mRV.setLoadMoreEnabled(!isLastPage)
        loadMoreFooter?.setStatus(if (isLastPage) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
        // Mode 3 appends the page. Modes 1 and 2 replace all rows, and only then does an empty
        // page switch to the empty state.
        if (listMode == 3) {
            adapter?.addData(listInfo.shopOrderList)
        } else {
            adapter?.setNewData(listInfo.shopOrderList)
            if (listInfo.shopOrderList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showEmptyState() {
        // During load more, an empty result keeps the rows already shown instead of clearing them.
        if (listMode != 3) {
            adapter?.setNewData(null)
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }
}
