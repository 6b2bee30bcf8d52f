/*
 * Shows a paged list of online trade orders with a count-and-amount summary strip, filtered by a
 * date range, an order status and a pay type. The activity keeps these filters and a page mode,
 * exposes them through the contract getters, and asks the presenter to load the list, the summary
 * or the channel list. The presenter answers through the view callbacks. pageMode decides which
 * loading indicator shows and whether results replace or append. canLoadMore stops a refresh or a
 * second load-more from overlapping a load-more.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.order

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse
import com.zaldadex.jiafutong.model.data.quick.CountOnlineTradeAmtResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeListResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ScreenEvent
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.mine.adapter.PayOrderAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.google.android.material.tabs.TabLayout

import java.util.Date

import kotlinx.android.synthetic.main.mine_activity_pay_order.*

class PayOrderActivity : BackBaseActivity<PayOrderContract.View, PayOrderPresenter>(),
    PayOrderContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener,
    OnLoadMoreListener {

    /** 1 首次加载，2 下拉刷新，3 加载更多 */
    private var pageMode: Int = 1

    // Created in initRecyclerView. The tab listener, showTradeList and onItemClick use it with !!,
    // so it must exist before they run.
    private var adapter: PayOrderAdapter? = null

    // Read from mRV in initListeners. It may be null, so every use is null-safe.
    private var loadMoreFooter: LoadMoreFooterView? = null

    // Set false by onLoadMore and true again only when hideLoading runs in page mode 3. While
    // false, onRefresh and onLoadMore both return early.
    private var canLoadMore: Boolean = true

    // Starts as "0". It is replaced from ScreenEvent and sent to the filter screen.
    private var orderStatus: String? = "0"

    // Both start empty. initView sets them to today in yyyy-MM-dd, so the first query covers one
    // day. The pickers update them later.
    private var startDate: String? = ""
    private var endDate: String? = ""

    // Given to the footer only when it and the footer are both non-null.
    private var bottomText: String? = null

    // Stays null until onChannelListLoaded runs. Until then the filter button does nothing.
    private var channelList: List<OfficeBusChannelListResponse.OfficeBusChannelItem>? = null

    // Starts as "1". It is replaced from ScreenEvent, like orderStatus.
    private var payType: String? = "1"
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_pay_order
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("支付订单")
        val userInfo = SPUtils.getUserInfo()
        // The filter action is added only for users whose stored mobile differs from the detection
        // account's phone.
        if (userInfo?.mobile != Constants.DetectionAccount.getPhoneAccount()) {
            mABC.rightTextView.text = "筛选"
            mABC.rightTextView.setOnClickListener {
                // The current status and pay type go into navBundle, so the filter screen opens on
                // the active filters.
                if (channelList != null) {
                    navBundle?.putString("orderState",orderStatus)
                    navBundle?.putString("payType",payType)
                    NavigationManager.openScreen(this@PayOrderActivity, navBundle)
                }
            }
        }

        if (TextUtils.isEmpty(startDate)) {
            startDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
            mStartTime.text = startDate
        } else {
            mStartTime.text = startDate
        }

        if (TextUtils.isEmpty(endDate)) {
            endDate = AppDateUtils.formatDate(Date(), "yyyy-MM-dd")
            mEndTime.text = endDate
        } else {
            mEndTime.text = endDate
        }

        initRecyclerView()
    }

    override fun createPresenter(): PayOrderPresenter? {
        return PayOrderPresenter()
    }

    override fun initWindow() {
        super.initWindow()
        // Requests the channel list, which the filter button needs before it responds.
        presenter?.loadChannelList()

    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?
        if (bottomText != null && loadMoreFooter != null) {
            loadMoreFooter!!.setBottomTxt(bottomText)
        }
        // Changing tabs resets the presenter's data, empties the adapter and reloads with
        // showLoading false. pageMode keeps whatever value it last had.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                presenter?.resetData()
                adapter!!.setNewData(null)
                presenter?.loadTradeList(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        mRV.setOnRefreshListener(this)

        mRV.setOnLoadMoreListener(this)

        // The first list load asks for a loading indicator; the summary load does not.
        presenter?.loadTradeList(true)

        presenter?.loadTradeCount(false)

        /**
         * 开始时间
         */
        mStartTime.setOnClickListener {
            // The field being edited turns orange and the other turns dark. Choosing a time resets
            // the colour.
            mStartTime.setTextColor(Color.parseColor("#FF8000"))
            mEndTime.setTextColor(Color.parseColor("#222222"))
            PickerTimeUtils.showScreenTimePicker(this@PayOrderActivity, mStartTime, object :
                PickerTimeUtils.SelectListener {
                override fun onTimeSelected(time: String) {
                    mStartTime.setTextColor(Color.parseColor("#222222"))
                    // The new start is checked against the end text shown. Only an end strictly
                    // earlier than the start is rejected, so equal dates pass.
                    val startMillis = AppDateUtils.dateToMillis(time)
                    val endMillis = AppDateUtils.dateToMillis(mEndTime.text.toString())
                    if (endMillis < startMillis) {
                        showToast("开始时间不可大于结束时间")
                        return
                    }
                    mStartTime.text = time
                    startDate = time
                    // Mode 1 makes showTradeList replace the list and uses the full loading view.
                    pageMode = 1
                    presenter?.loadTradeList(true)
                    presenter?.loadTradeCount(false)
                }

                override fun dismiss() {

                }
            })
        }

        /**
         * 结束时间
         */
        mEndTime.setOnClickListener {
            mEndTime.setTextColor(Color.parseColor("#FF8000"))
            mStartTime.setTextColor(Color.parseColor("#222222"))
            PickerTimeUtils.showScreenTimePicker(this@PayOrderActivity, mEndTime, object :
                PickerTimeUtils.SelectListener {
                override fun onTimeSelected(time: String) {
                    mEndTime.setTextColor(Color.parseColor("#222222"))
                    // The start is read from its text view, which holds the same value as
                    // startDate.
                    val startMillis = AppDateUtils.dateToMillis(mStartTime.text.toString())
                    val endMillis = AppDateUtils.dateToMillis(time)

                    if (endMillis < startMillis) {
                        showToast("结束时间不可小于开始时间")
                        return
                    }
                    mEndTime.text = time
                    endDate = time
                    pageMode = 1
                    presenter?.loadTradeList(true)
                    presenter?.loadTradeCount(false)
                }

                override fun dismiss() {

                }
            })
        }

    }

    private fun initRecyclerView() {
        adapter = PayOrderAdapter()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this
    }

    private fun emptyHook() {
    }

    /**
     * 显示交易列表
     */
    override fun showTradeList(info: OnlineTradeListResponse.OnlineTradeListInfo, noMore: Boolean) {
        MultiStateUtils.showContent(mMSV)

        // noMore turns off load-more and shows the end footer. Otherwise the footer is hidden and
        // load-more is allowed again.
        if (noMore) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }

        // Modes 1 and 2 replace the data, and only an empty replacement shows the empty state.
        // Mode 3 appends the page.
        if (pageMode != 3) {
            adapter!!.setNewData(info.resultList)
            if (info.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(info.resultList)
        }

    }

    override fun showEmpty() {
        // Stale rows are cleared before the empty state shows.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showTradeListError(info: OnlineTradeListResponse.OnlineTradeListInfo) {
        showToast(info.msg)
    }

    // This getter and the ones below hand the current filters and mode to the contract.
    override fun getPageMode(): Int {
        return pageMode
    }

    override fun getStatus(): String? {
        return orderStatus
    }

    override fun getStartDate(): String? {
        return startDate
    }

    override fun getEndDate(): String? {
        return endDate
    }

    /**
     * 显示交易统计
     */
    override fun showTradeSummary(summary: CountOnlineTradeAmtResponse.CountOnlineTradeInfo) {
        llmt.visibility = View.VISIBLE
        // orderNumber is assumed non-null. Ten or more characters are cut to nine plus "+", so
        // "1234567890" shows as "123456789+".
        if (summary.orderNumber!!.length >= 10) {
            mTvTradeNum.text=summary.orderNumber.toString().substring(0,9)+"+"

        }else{
            mTvTradeNum.text=summary.orderNumber.toString()
        }
        if (summary.totalAmt!!.length >= 13) {
            // An amount of 13 or more characters is parsed, its fraction dropped, and the first
            // nine digits kept plus "+". For example, "1234567890.12" becomes 1234567890 and shows
            // as "123456789+".
            mTvMoney.text=summary.totalAmt.toString().toBigDecimal().toBigInteger().toString().substring(0,9)+"+"

        }else{
            mTvMoney.text=summary.totalAmt.toString()
        }

    }

    /**
     * 隐藏交易统计
     */
    override fun hideTradeSummary(msg: String) {
        // The message is ignored; the strip is simply hidden.
        llmt.visibility = View.GONE
    }

    override fun onLoadMore() {
        // The mode is set to 3 even when the early return below skips the request.
        pageMode = 3
        if (!canLoadMore) {
            return
        }
        // Cleared before the request so that repeated scroll triggers do not stack loads.
        canLoadMore = false
        presenter?.loadTradeList(true)
    }

    override fun showMessage(msg: String) {
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // Mode 2 routes the loading callbacks to the pull-to-refresh spinner.
        pageMode = 2
        presenter?.loadTradeList(true)
    }

    override fun hideLoading() {
        // Each mode undoes its own indicator. Mode 3 also re-enables load-more. Any other mode
        // value does nothing.
        when (pageMode) {
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            1 -> {
                super.hideLoading()
            }
        }
    }

    override fun showLoadingView() {
        // Mirrors hideLoading, so each show must be matched by a hide in the same mode.
        when (pageMode) {
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            1 -> {
                super.showLoadingView()
            }
        }
    }

    override fun onChannelListLoaded(info: OfficeBusChannelListResponse.OfficeBusChannelInfo) {
        // Only brandChannelVoList is kept. Once it is non-null, the filter button works.
        channelList = info.brandChannelVoList
    }

    override fun getPayType(): String? {
        return payType
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is shifted by two before indexing the adapter, so a click reported at
        // position 2 opens the first order.
        val date = adapter!!.getItem(position - 2) as OnlineTradeListResponse.OnlineTradeInfo
        navBundle?.putSerializable("PAY_ORDER_INFO", date)
        NavigationManager.openPayOrderDetails(this, navBundle)
    }

    // Returning true is what routes bus events to onEventReceived.
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only the filter-confirmed code is handled, and its event is cast to ScreenEvent. The
        // list and summary reload as a first load.
        if (event.code == Constants.EventBusCode.orderFilterConfirmed) {
            val screenEvent = event as ScreenEvent
            orderStatus = screenEvent.orderState
            payType = screenEvent.payType
            pageMode = 1
            presenter?.loadTradeList(true)
            presenter?.loadTradeCount(false)
        }
    }
}
