/*
 * Shows one activation row per device for the merchants the presenter returns, with
 * pull-to-refresh and load-more. initView loads the first page. onRefresh and onLoadMore set
 * loadMode before asking again, and showLoadingView and hideLoading read the mode to pick an
 * indicator. renderMerchants flattens each page into activateList, replacing rows in modes 1 and 2
 * and appending them in mode 3. firstLoad keeps a second load-more request from starting until
 * hideLoading ends the current one.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbxq.activate

import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.ActivateResponse.ActivateInfo
import com.zaldadex.jiafutong.model.data.home.MerchantResponse.MerchantInfo
import com.zaldadex.jiafutong.model.data.home.MerchantResponse.MerchantItemInfo
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.activity.header.hbxq.HbxqActivity
import com.zaldadex.jiafutong.view.home.adapter.ActivateAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.home_fragment_activate.*

/**
 * 激活明细-列表
 */
class ActivateFragment : LazyLoadFragment<ActivateContract.View, ActivatePresenter>(), ActivateContract.View,
    OnRefreshListener, OnLoadMoreListener {

    private var adapter: ActivateAdapter? = null
    private val activateList = ArrayList<ActivateInfo>()
    private var bottomText: String? = null

    // 1 first load, 2 pull-to-refresh, 3 load-more. It picks the
    // loading indicator and whether results replace or append.
    private var loadMode = 1
    private var footerView: LoadMoreFooterView? = null
    // This flag guards load-more. A request clears it when it starts, and it is set again by
    // hideLoading in mode 3 and by onRefresh.
    private var firstLoad = true

    override fun createPresenter(): ActivatePresenter? {
        return ActivatePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_activate
    }

    override fun initData() {
        super.initData()
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView  //底部view
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        presenter?.loadActivateList(true)
    }

    /**** 初始化 Rv ****/
    private fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(activity))
        adapter = ActivateAdapter()
        adapter?.setNewData(activateList)
        mRV.iAdapter = adapter

    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getSonOfficeCode(): String? {
        // This throws ClassCastException if any other activity hosts the fragment.
        return (activity as HbxqActivity).getSonOfficeCode()
    }

    override fun getDevelopType(): String? {
        return (activity as HbxqActivity).getDevelopType()
    }

    override fun getActivateStatus(): String? {
        // The value is fixed at "0" for this list.
        return "0"
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun renderMerchants(it: MerchantInfo, theEnd: Boolean) {
        // When no further page follows, the footer shows its end state and load-more stops firing.
        if (theEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Modes 1 and 2 replace the rows and show the list again. An empty result shows the empty
        // state without clearing rows already shown.
        if (loadMode != 3) {
            if (it.resultList.isNotEmpty()) {
                MultiStateUtils.showContent(mMSV)
                activateList.clear()
                appendActivateInfos(it.resultList)
            } else {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            appendActivateInfos(it.resultList)
        }
    }

    private fun appendActivateInfos(resultList: List<MerchantItemInfo>) {
        for (i in 0 until resultList.size) {
            // A merchant with two devices gives two rows, one per serial, and a merchant with none
            // gives one row with an empty serial. So items A (2 devices) and B (0) give 3 rows. A
            // null device list throws.
            if (resultList[i].deviceList!!.isNotEmpty()) {
                for (j in 0 until resultList[i].deviceList!!.size) {
                    val activateInfo = ActivateInfo(resultList[i].mbrName, resultList[i].developDate, resultList[i].deviceList!![j].productSN)
                    activateList.add(activateInfo)
                }
            } else {
                val activateInfo = ActivateInfo(resultList[i].mbrName, resultList[i].developDate, "")
                activateList.add(activateInfo)
            }

        }
        // The whole list is redrawn even when rows were only appended.
        adapter!!.notifyDataSetChanged()

    }

    //展示无数据
    override fun showEmpty() {
        //如果列表有数据,清空列表
        if (adapter?.itemCount?:0 > 0) {
            activateList.clear()
            adapter?.setNewData(activateList)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onRefresh() {
        loadMode = 2
        // Resetting the guard lets load-more work again after a refresh.
        firstLoad = true
        presenter?.loadActivateList(true)
    }

    override fun onLoadMore() {
        loadMode = 3
        // loadMode becomes 3 even when the guard skips the request.
        if (firstLoad) {
            firstLoad = false
            presenter?.loadActivateList(true)
        }
    }

    override fun showLoadingView() {
        when (loadMode) {
            // Mode 1 uses the base class's full-screen loader, while modes 2 and 3 use the list's
            // own indicators.
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadMode) {
            1 -> super.hideLoading()
            2 -> mRV?.setRefreshing(false)
            3 -> {
                // Ending a load-more request re-arms the guard, so the next scroll to the bottom
                // can fetch again.
                firstLoad = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }
}
