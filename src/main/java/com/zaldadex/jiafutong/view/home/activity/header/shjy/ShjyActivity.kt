/*
 * Shows a paged list of a merchant's trades under two tabs, "1" (mZs) and "2" (mTd), each with a
 * monthly amount. ShjyPresenter reads its query inputs through getSunOfficeCode, getDevelopType
 * and getPageMode, then calls showTradeList, showEmpty or showTradeListError. pageMode is set
 * before each loadData call. It decides which loading indicator showLoadingView and hideLoading
 * toggle, and whether results replace or extend the adapter's data. canLoadMore is cleared when a
 * load-more starts and restored only when that load's hideLoading runs, which keeps requests from
 * overlapping.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shjy

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.MerchantResponse
import com.zaldadex.jiafutong.model.data.home.MerchantTradeResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.adapter.ShjyAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_activity_shjy.*

class ShjyActivity : BackBaseActivity<ShjyContract.View, ShjyPresenter>(), ShjyContract.View, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    override fun getLayoutId() = R.layout.home_activity_shjy

    private var merchantInfo: MerchantResponse.MerchantItemInfo? = null

    private var developType: String? = null//签约类型："1" 对应 mZs 选项卡，"2" 对应 mTd 选项卡

    private var adapter: ShjyAdapter? = null
    private var footerView: LoadMoreFooterView? = null

    private var pageMode = 1//1初始化或分类查询，2下拉刷新，3上拉加载

    private var bottomText: String? = null

    private var canLoadMore =true


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商户交易")
        // The "Shcx_MERCHANT_INNFO" extra must be present: the cast to a non-null type throws if
        // it is missing, and getSunOfficeCode also dereferences merchantInfo with !!.
        merchantInfo = argsBundle?.getSerializable("Shcx_MERCHANT_INNFO") as MerchantResponse.MerchantItemInfo
        developType = argsBundle?.getString("Shcx_DEVELOP_TYPE")
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        setZsTabChecked(true)
        setTdTabChecked(false)
        // The first load runs with pageMode 1, so it uses the full-screen loading view and
        // replaces the list.
        presenter?.loadData(true)
    }

    override fun initListeners() {
        super.initListeners()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.apply {
            footerView?.setBottomTxt(this)
        }
        mZsLL.setOnClickListener(this)
        mTdLL.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ShjyAdapter()
        mRV.iAdapter = adapter
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        pageMode = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        pageMode = 3
        if (canLoadMore){
            // Clearing the flag before the request means further load-more triggers and
            // pull-to-refresh are ignored until hideLoading in mode 3 sets it back.
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

    // When no further pages remain, load-more is turned off and the footer shows the end
    // state.
    override fun showTradeList(it: MerchantTradeResponse.MerchantTradeInfo, isLastPage: Boolean) {
        // Content is shown first; for a replacing load with an empty list, the empty state below
        // overrides it.
        MultiStateUtils.showContent(mMSV)
        if (isLastPage) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        when(pageMode){
            1,2->{
                adapter!!.setNewData(it.resultList)
                // Only the selected tab's amount is updated; a null monthAmt is formatted as
                // "0.00".
                when (getDevelopType()) {
                    "1" -> {
                        mZsTvValue.text = BigDecimalUtils.formatAmount(it.monthAmt?:"0.00")
                    }
                    "2" -> {
                        mTdTvValue.text = BigDecimalUtils.formatAmount(it.monthAmt?:"0.00")
                    }
                }
                if (it.resultList.isEmpty()) {
                    MultiStateUtils.showEmpty(mMSV)
                }

            }
            3->{
                // Mode 3 appends the next page to the rows already shown and changes no amount.
                adapter!!.addData(it.resultList)
            }
        }
    }

    override fun getDevelopType(): String? = developType


    override fun getSunOfficeCode(): String? = merchantInfo!!.sunOfficeCode

    override fun createPresenter(): ShjyPresenter? = ShjyPresenter()
    override fun getPageMode() = pageMode
    override fun showTradeListError(msg: String?) {
        showToast(msg)
    }

    override fun showLoadingView() {
        // Mode 1 uses the base class's loading view, 2 the pull-to-refresh spinner, and 3 the
        // load-more footer.
        when (pageMode) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }
    override fun hideLoading() {
        when (pageMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Re-enabling here ends the in-flight guard used by onRefresh and onLoadMore.
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showEmpty() {
        // The adapter is cleared only when it holds items, so earlier rows do not stay behind the
        // empty state.
        if (adapter?.itemCount ?: 0 > 0) adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onClick(v: View?) {
        // Any click resets to mode 1, so the new tab's data replaces the list under the
        // full-screen loader; v must not be null.
        pageMode = 1
        when (v!!.id) {
            R.id.mZsLL -> {
                developType = "1"
                setZsTabChecked(true)
                setTdTabChecked(false)
                presenter?.loadData(true)
            }
            R.id.mTdLL -> {
                developType = "2"
                setZsTabChecked(false)
                setTdTabChecked(true)
                presenter?.loadData(true)
            }
        }
    }

    /**
     * 设置 Zs 选项卡的选中样式
     * @param checked 是否选中
     */
    private fun setZsTabChecked(checked: Boolean) {
        if (checked) {
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mZsTv.setTextColor(resources.getColor(R.color.colorWhite))
            mZsTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mZsLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mZsTv.setTextColor(resources.getColor(R.color.font_gray))
            mZsTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }
    }

    /**
     * 设置 Td 选项卡的选中样式
     * @param checked 是否选中
     */
    private fun setTdTabChecked(checked: Boolean) {
        if (checked) {
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_check)
            mTdTv.setTextColor(resources.getColor(R.color.colorWhite))
            mTdTvValue.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            mTdLL.setBackgroundResource(R.drawable.home_ll_bg_shape_5_uncheck)
            mTdTv.setTextColor(resources.getColor(R.color.font_gray))
            mTdTvValue.setTextColor(resources.getColor(R.color.font_gray))
        }
    }

}
