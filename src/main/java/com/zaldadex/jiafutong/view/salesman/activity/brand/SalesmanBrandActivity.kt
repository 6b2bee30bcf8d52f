/*
 * Shows a paged list of stock devices, loaded by SalesmanBrandPresenter, with pull-to-refresh and
 * load-more. Before each loadData call, pageState is set to 1 (first load), 2 (refresh) or 3 (load
 * more). The presenter reads it to decide whether to reset the page index, and this screen uses it
 * to pick the loading indicator and to decide whether new rows replace or extend the list. Tapping
 * a row child opens the inventory screen with that item. The bind button asks for camera and
 * storage permission and then opens the scan screen with the merchant's office uid.
 */
package com.zaldadex.jiafutong.view.salesman.activity.brand

import android.Manifest
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.MyInventoryAdapter
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.business_salesman_activity_brand.*

class SalesmanBrandActivity : BackBaseActivity<SalesmanBrandContract.View, SalesmanBrandPresenter>(),
        SalesmanBrandContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private var footerView: LoadMoreFooterView? = null
    private var bottomText: String? = null
    // Read in initView from the args bundle under item_merinfo; a missing value makes the non-null
    // cast throw.
    private var merInfo: PageMerInfoResponse.Result? = null
    private var adapter: MyInventoryAdapter? = null
    /** 1 初始加载  2 下拉刷新 3 上拉加载 */
    override var pageState: Int = 1
    // Stops a second load-more request while one is still running; hideLoading sets it back to
    // true in state 3.
    private var needReload = true

    override fun showStockError(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): SalesmanBrandPresenter? {
        return SalesmanBrandPresenter()
    }
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MyInventoryAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemChildClickListener = this
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracts two from the clicked position before reading the adapter, so position 2 reads
        // item 0. The item is stored in navBundle under Brand_STOCK_ITEM_INFO for the inventory
        // screen.
        val stockItem = adapter!!.getItem(position - 2) as StockInfoResponse.StockItemInfo
        navBundle?.putSerializable("Brand_STOCK_ITEM_INFO", stockItem)
        NavigationManager.openInventory(this, navBundle)
    }


    // A true b means the presenter delivered the last page, so load-more is switched off and the
    // footer shows the end state. Otherwise load-more stays on with the footer hidden.
    override fun showStockList(it: StockInfoResponse.StockInfo, b: Boolean) {
        if (b) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Load more (3) appends the new page; first load and refresh replace the list and switch
        // to the empty state when the page has no rows.
        when (pageState) {
            3 -> adapter!!.addData(it.resultList)
            else -> {
                adapter!!.setNewData(it.resultList)
                if (it.resultList.isEmpty()) MultiStateUtils.showEmpty(mMSV)
            }
        }
    }

    override fun showEmpty() {
        // Clears the rows only when some exist, then shows the empty state.
        if (0 < (adapter?.itemCount?:0))
            adapter?.setNewData(null)
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun onLoadMore() {
        pageState = 3
        if (needReload) {
            needReload = false
            presenter?.loadData(true)
        }
    }

    override fun initView() {
        super.initView()
        merInfo = argsBundle?.getSerializable("item_merinfo") as PageMerInfoResponse.Result
        initRecyclerView()
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        pageState = 2
        presenter?.loadData(true)

    }

    override fun initListeners() {
        super.initListeners()
        // The footer must be read here, after the recycler view exists, because showStockList and
        // the loading callbacks drive it.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // Clicks on mBind end up in onMultiClick.
        mBind.setOnClickListener(this)
        bottomText?.let { footerView?.setBottomTxt(it) }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("库存设备")
    }

    // Undoes the indicator that showLoadingView chose for the same pageState: the base loader, the
    // refresh spinner, or the load-more footer.
    override fun hideLoading() {
        when (pageState) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                needReload = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }


    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBind -> {
                // The subscriber gets a single true only when both permissions are granted. Only
                // then is the office uid added to navBundle, which travels to the scan screen as
                // the extra_key extra.
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                val it = Intent(this@SalesmanBrandActivity, SalesmanScannActivity::class.java)
                                navBundle?.putString("OFFICECODE", merInfo?.merOfficeUid)
                                it.putExtra("extra_key", navBundle)
                                startActivity(it)
                            } else {
                                showToast("请在系统设置给予APP 相机，存储等相关权限")
                            }
                        }
            }
        }
    }
    // Picks the loading indicator from pageState: the full-screen loader for the first load, the
    // pull spinner for a refresh, or the footer for load-more.
    override fun showLoadingView() {
        when (pageState) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.business_salesman_activity_brand
    }
}
