/*
 * Shows the user's saved receiving addresses in a paged list with pull-to-refresh. When opened
 * from an order screen, a tapped address is sent back to that screen through an event.
 * AddressListPresenter fetches each page and calls back showAddressList or showEmpty. The
 * loadState field (1 first load, 2 refresh, 3 load more) tells the presenter whether to restart at
 * page 1, and tells showLoadingView and hideLoading which indicator to drive. Refresh, load more
 * and the addressListChanged event each set loadState before asking the presenter to load, so that
 * order must be kept.
 */
package com.zaldadex.jiafutong.view.order.activity.addressList

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse
import com.zaldadex.jiafutong.model.event.AddressListEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ModifyAddressEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.order.adapter.AddressListAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView

import kotlinx.android.synthetic.main.order_activity_address_list.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * desc      : 地址列表页
 */

class AddressListActivity : BackBaseActivity<AddressListContract.View, AddressListPresenter>(),
    AddressListContract.View, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    
    /**
     * Set in initData from the "ORDER_VIEW_SOURCE" argument. Only "ORDER_DETAIL" and
     * "ORDER_CHANGE" make a row tap return an address; any other value, or null, leaves row taps
     * doing nothing.
     */
    private var orderSource: String? = null
    
    /**
     * Adapter
     */
    private var adapter: AddressListAdapter? = null
    
    /**
     * LoadMoreFooterView
     */
    private var footerView: LoadMoreFooterView? = null
    
    /**
     * 底部提醒文字
     */
    private var bottomText: String? = null
    
    
    override fun showMessage(msg: String) {
        showToast(msg)
    }
    
    override fun createPresenter(): AddressListPresenter? = AddressListPresenter()
    
    
    /**
     * Must run before the first load in initView, because showAddressList and the click handlers
     * dereference adapter with !!.
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = AddressListAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
        adapter!!.onItemChildClickListener = this
    }
    
    /**
     * 刷新状态：1 首次加载，2 下拉刷新，3 加载更多
     */
    private var loadState = 1
    
    /**
     * Keeps load-more requests from stacking up: onLoadMore only asks for a page while this is
     * true, and hideLoading sets it back to true once a load-more finishes.
     */
    private var isFirstLoadMore: Boolean = true
    /**
     * 显示列表
     */
    override fun showAddressList(it: ReceiveAddressResponse.ReceiveAddressInfo, isTheEnd: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if (isTheEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        if (loadState != 3) {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            it.resultList.let { list ->
                adapter!!.addData(list)
            }
        }
    }
    
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is two higher than the adapter's data index, so position 2 maps to
        // the first address.
        val transactionInfo = adapter!!.getItem(position - 2) as ReceiveAddressResponse.AddressInfo
        when (orderSource) {
            "ORDER_DETAIL" -> {
                // 返回订单详情页面
                val event = ModifyAddressEvent()
                // Both branches build the same event from the tapped address and differ only in
                // the code, so each order screen recognises its own selection. The activity closes
                // right after posting.
                event.code = Constants.EventBusCode.orderDetailAddressSelected
                event.addID = transactionInfo.addrID
                // Province, city, country and street are joined with no separator into one address
                // string.
                event.address = transactionInfo.province + transactionInfo.city + transactionInfo.country + transactionInfo.addr
                event.default = transactionInfo.status
                event.linkNamePhone = transactionInfo.linkName + " " + transactionInfo.linkPhone
                event.provinceCity = transactionInfo.province + transactionInfo.city + transactionInfo.country
                postEvent(event)
                finish()
            }
    
            "ORDER_CHANGE" -> {
                // 返回订单修改页面
                val event = ModifyAddressEvent()
                event.code = Constants.EventBusCode.orderChangeAddressSelected
                event.addID = transactionInfo.addrID
                event.address = transactionInfo.province + transactionInfo.city + transactionInfo.country + transactionInfo.addr
                event.default = transactionInfo.status
                event.linkNamePhone = transactionInfo.linkName + " " + transactionInfo.linkPhone
                event.provinceCity = transactionInfo.province + transactionInfo.city + transactionInfo.country
                postEvent(event)
                finish()
            }
        }
    }
    
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Uses the same two-row position shift as onItemClick. Tapping the mIV child stores this
        // address in navBundle under "Address_list_ADDRESS_INFO" and opens the modify screen.
        val transactionInfo = adapter!!.getItem(position - 2) as ReceiveAddressResponse.AddressInfo
        when (view!!.id) {
            com.jiahe.jiafutong.R.id.mIV -> {
                // If navBundle is null, nothing is stored and null is passed on to
                // openModifyAddress.
                navBundle?.apply {
                    putSerializable("Address_list_ADDRESS_INFO", transactionInfo)
                }
                NavigationManager.openModifyAddress(this@AddressListActivity, navBundle)
            }
        }
    }
    
    override fun showEmpty() {
        // Clears the rows only when some are shown, so an empty result does not leave old
        // addresses behind the empty view.
        if (adapter?.itemCount ?: 0 > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }
    
    /**
     * The presenter reads this to decide whether to keep its pageIndex (3) or restart at page 1.
     */
    override fun getLoadState(): Int {
        return loadState
    }
    
    
    override fun initView() {
        super.initView()
        initRecyclerView()
        // loadState is still 1 here, so the presenter starts at page 1 and the full-screen loading
        // view is used.
        presenter?.loadAddressList(true)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.order_activity_address_list
    }
    
    
    override fun onRefresh() {
        // Setting 2 before the call makes the presenter reset to page 1 and makes the indicator
        // methods use the pull spinner.
        loadState = 2
        presenter?.loadAddressList(true)
    }
    
    
    // loadState stays 3 after this, so later loads keep paging on until a refresh or list reload sets it to 2.
    override fun onLoadMore() {
        loadState = 3
        
        if (isFirstLoadMore) {
            isFirstLoadMore = false
            presenter?.loadAddressList(true)
        }
    }
    
    
    override fun needsEventBus(): Boolean = true
    
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.addressListChanged -> {
                // A list change with updateList true reloads from page 1 in refresh mode, with
                // showLoading passed as false.
                if ((event as AddressListEvent).updateList) {
                    loadState = 2
                    presenter?.loadAddressList(false)
                }
            }
            
        }
    }
    
    override fun initListeners() {
        // Cached so that showAddressList and the loading methods can switch the footer status.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        bottomText?.let {
            footerView?.setBottomTxt(it)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        // Add-address clicks come back through onMultiClick, which opens the add-address screen.
        mAddAddr.setOnClickListener(this)
        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }
    
    override fun initData() {
        super.initData()
        orderSource = argsBundle?.getString("ORDER_VIEW_SOURCE")
    }
    
    override fun hideLoading() {
        
        // Each load mode clears only its own indicator. Mode 3 also reopens the load-more gate so
        // the next pull can request the following page.
        when (loadState) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.let {
                    it.setRefreshing(false)
                }
            }
            3 -> {
                isFirstLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }
    
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mAddAddr -> {
                NavigationManager.openAddress(this, navBundle)
            }
        }
    }
    
    override fun showLoadingView() {
        // Mirrors hideLoading: the full-screen loading view for the first load, the pull spinner
        // for refresh, and the footer loading status for load more.
        when (loadState) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.let {
                    it.setRefreshing(true)
                }
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }
}
