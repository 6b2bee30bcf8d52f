/*
 * Shows a paged list of POS orders and drives PosOrderPresenter through the initial load,
 * pull-to-refresh and load-more. The activity records the kind of load in loadType, and the
 * presenter reads it back through getLoadType to decide whether to restart at page one. Results
 * come back through showTradeList, showEmpty or showTradeListError. firstLoad gates load-more so
 * that only one scroll-triggered request is sent at a time, and every result or error re-opens it.
 */
package com.zaldadex.jiafutong.view.pos.activity.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.pos.adapter.PosOrderAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_pos_order.*

class PosOrderActivity : BackBaseActivity<PosOrderContract.View, PosOrderPresenter>(), PosOrderContract.View, OnRefreshListener, OnLoadMoreListener {
    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: PosOrderAdapter? = null
    // 1 = initial load, 2 = refresh, 3 = load more
    private var loadType: Int = 1
    // Guard for onLoadMore. It is cleared when a load-more request starts and set again by a
    // refresh, a result or an error, so repeated load-more callbacks don't send duplicate page
    // requests.
    private var firstLoad: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.activity_pos_order
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // Passes true to the presenter, which hands it to request as its loading flag; refresh and
        // load-more pass false.
        presenter?.loadOrders(true)
    }

    override fun onRefresh() {
        mRV.setRefreshing(true)
        loadType = 2
        firstLoad = true
        presenter?.loadOrders(false)
    }

    override fun onLoadMore() {
        loadType = 3
        if (firstLoad) {
            firstLoad = false
            presenter?.loadOrders(false)
        }
    }

    override fun getLoadType(): Int {
        return loadType
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = PosOrderAdapter()
        mRV.iAdapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        if (bottomText != null && footerView != null) {
            footerView!!.setBottomTxt(bottomText!!)
        }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("POS订单")
    }

    override fun createPresenter(): PosOrderPresenter? {
        return PosOrderPresenter()
    }

    override fun showTradeListError(msg: String?) {
        firstLoad = true
        mRV.setRefreshing(false)
        showToast(msg)
    }

    override fun showTradeList(it: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean) {
        firstLoad = true
        MultiStateUtils.showContent(mMSV)
        // isLastPage is true on the last page. Load-more is then turned off and the footer shows
        // the end state.
        if (isLastPage){
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        mRV.setRefreshing(false)
        // The initial load and a refresh replace the list, because the presenter restarted at page
        // one; a load-more appends the next page.
        if (loadType!=3){
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()){
                MultiStateUtils.showEmpty(mMSV)
            }
        }else{
            adapter!!.addData(it.resultList)
        }
    }

    override fun showEmpty() {
        // Old rows are cleared only when some exist, so a refresh that finds no orders doesn't
        // leave stale rows under the empty state.
        if (adapter?.getItemCount() ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }
}
