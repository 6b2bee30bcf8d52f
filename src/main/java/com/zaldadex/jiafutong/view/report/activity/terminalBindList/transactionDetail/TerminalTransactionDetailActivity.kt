/*
 * Lists the transactions of one POS terminal over a chosen date range, paging the results through
 * TerminalTransactionDetailPresenter. initView reads the terminal serial and initRecyclerView
 * starts the first load; the presenter then reads the dates and serial back through the getters
 * and answers with showOrderList or showEmptyState. loadType is the state both sides share: it is
 * set before each loadData call and picks the loading indicator and whether results replace or
 * extend the list. Through getLoadType it also tells the presenter whether to restart at page 1.
 * Picking a date leads to onConfirm, which reloads from the first page, and tapping a row opens
 * its detail screen.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.transactionDetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils2
import com.zaldadex.jiafutong.utils.TimeUtile
import com.zaldadex.jiafutong.view.report.adapter.TerminalTransactionDetailAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.activity_terminal_transaction_detail_layout.*
import java.text.SimpleDateFormat
import java.util.Date

class TerminalTransactionDetailActivity : BackBaseActivity<TerminalTransactionDetailContract.View, TerminalTransactionDetailPresenter>(),
    TerminalTransactionDetailContract.View, BaseQuickAdapter.OnItemChildClickListener,
    OnRefreshListener,OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener ,PickerTimeUtils2.CheckConfirmListener{


    /**
     * Created in initRecyclerView, which has to run before any result reaches showOrderList or
     * showEmptyState.
     */
    private lateinit var adapter:TerminalTransactionDetailAdapter

    /**
     * Taken from mRV in initListeners; every use is null-safe, so a missing footer only skips
     * status changes.
     */
    private var loadMoreFooter: LoadMoreFooterView? = null

    /**
     * Applied to the footer in initListeners only when both it and the footer are non-null.
     */
    private var bottomText : String? = null

    /**
     * 1 is the first load, 2 is set by onRefresh and 3 by onLoadMore; loading indicators and list handling branch
     * on it. canLoadMore keeps a second type-3 request from starting before the first one
     * finishes.
     */
    private var loadType = 1

    //是否可以加载更多
    private var canLoadMore = true

    /**
     * Terminal serial read from the POS_SN argument in initView and sent as posSn with each
     * request.
     */
    private var posSn = ""
    /**
     * The date fields hold only the yyyy-MM-dd part; these suffixes widen each pick to whole days,
     * so the same date on both ends covers 00:00:00 to 23:59:59.
     */
    private var startTimeSuffix = " 00:00:00"
    private var endTimeSuffix = " 23:59:59"

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is two higher than the index passed to getItem.
        val transactionItem = adapter!!.getItem(position-2) as GZJHZMerchantOrderResponse.GZJHZMerchantOrderItemInfo
        // The item is stored in navBundle under transactionItem, and the detail screen is then
        // opened with that bundle.
        navBundle?.putSerializable("transactionItem", transactionItem)
        NavigationManager.openTerminalTransItemDetail(this, navBundle)

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val info = adapter!!.getItem(position-2) as GZJHZMerchantOrderResponse.GZJHZMerchantOrderItemInfo
    }

    override fun getLoadType(): Int {
        return loadType
    }

    /**
     * b is true when the presenter has just delivered the last page, which turns load-more off and
     * sets the footer to THE_END; otherwise load-more stays on and the footer is hidden.
     */
    override fun showOrderList(it: GZJHZMerchantOrderResponse.GZJHZMerchantOrderInfo, b: Boolean) {
        MultiStateUtils.showContent(mMSV)
        if(b){
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Types 1 and 2 go through setNewData and can fall back to the empty state; type 3 goes through addData
        // and never shows it.
        if(loadType != 3){
            adapter.setNewData(it.mtransResponseList)
            if(it.mtransResponseList.isEmpty()){
                MultiStateUtils.showEmpty(mMSV)
            }
        }else{
            adapter.addData(it.mtransResponseList)
        }
    }

    override fun getStartTime(): String {
        return mLegalStartTime.text.toString() + startTimeSuffix
    }

    override fun getEndTime(): String {
        return mLegalEndTime.text.toString() + endTimeSuffix
    }
    override fun getPosSn(): String {
       return posSn
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_terminal_transaction_detail_layout
    }

    override fun createPresenter(): TerminalTransactionDetailPresenter? {
        return TerminalTransactionDetailPresenter()
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("交易明细")
        posSn = argsBundle?.getString("POS_SN").toString()
        // The action bar's right text opens the terminal binding screen and passes navBundle
        // along.
        mABC.rightTextView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                NavigationManager.openTerminalBindNew(this@TerminalTransactionDetailActivity, navBundle)
            }
        })
        initRecyclerView()
    }

    override fun initWindow() {
        super.initWindow()
        // Formats the current time and keeps its first ten characters, the yyyy-MM-dd part, so
        // both fields start on today's date.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTime = df.format(Date())
        val day:String = currentTime.substring(0,10)
        mLegalStartTime.text = day
        mLegalEndTime.text = day
    }

    override fun initListeners() {
        super.initListeners()
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView?

        if(bottomText != null && loadMoreFooter != null){
            loadMoreFooter?.setBottomTxt(bottomText!!)
        }
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)

        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)

    }

    /**
     * The range is checked with both suffixes applied, in the same form the request sends; only an
     * accepted range resets loadType to 1 and reloads from page 1 under the full-screen loader.
     */
    override fun onConfirm(confirm: String) {
        if(TimeUtile.compareTime(mLegalStartTime.text.toString()+startTimeSuffix , mLegalEndTime.text.toString()+endTimeSuffix)){
            loadType = 1
            presenter?.loadData(true)
        }else{
            showToast("结束时间不能小于开始时间！")
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Both date fields open the same picker with the tapped TextView and this activity as the
        // confirm listener, so a pick on either field ends in onConfirm.
        when(v.id) {
            com.jiahe.jiafutong.R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils2.show(this, v as TextView, this)
            }
            com.jiahe.jiafutong.R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils2.show(this, v as TextView, this)
            }
        }
    }

    override fun showEmptyState() {
        // setNewData(null) runs only when the adapter already holds items; the empty state is shown either
        // way.
        if(adapter.itemCount > 0){
            adapter.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun showLoadingView() {
        // The indicator matches how the request began: full-screen for the first load, the
        // pull-to-refresh spinner for type 2 and the footer for type 3.
        when (loadType) {
            1 -> super.showLoadingView()
            2 -> mRV?.setRefreshing(true)
            3 -> loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
        }
    }

    override fun hideLoading() {
        when (loadType) {
            1 -> super.hideLoading()
            2 -> {
                // Ending a refresh also clears the load-more block set in onLoadMore.
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                // Re-arms onLoadMore once a type-3 request has ended.
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    /*
    * RecyclerView初始化
    * */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = TerminalTransactionDetailAdapter()
        mRV.iAdapter = adapter
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        // The first load runs with loadType still at 1, after the adapter is attached so that
        // results have somewhere to go.
        presenter?.loadData(true)
    }

    override fun onRefresh() {
        // Type 2 makes the presenter restart at page 1, and showOrderList then replaces the list.
        loadType = 2
        presenter?.loadData(true)
    }

    override fun onLoadMore() {
        // Type 3 tells the presenter to keep its current page instead of resetting it to 1.
        loadType = 3
        // Further onLoadMore calls are dropped until hideLoading resets the flag.
        if (canLoadMore) {
            canLoadMore = false
            presenter?.loadData(true)
        }
    }

}
