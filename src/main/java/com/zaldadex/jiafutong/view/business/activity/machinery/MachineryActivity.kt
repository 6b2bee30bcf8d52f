/*
 * Lets the user pick machines from a paged stock list for one product code and passes the chosen
 * serial numbers on to the transfer flow. The presenter fetches pages and calls back
 * showStockDetail. loadMode (INIT, LOAD_REFRESH or LOAD_MORE) decides which loading indicator is
 * shown and whether a page replaces or extends the list. Selection is held in each item's isCheck
 * flag. selectList mirrors it for the count, and allChecked mirrors it for the select-all icon.
 * updateBottom must run after either of these changes.
 */
package com.zaldadex.jiafutong.view.business.activity.machinery

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse
import com.zaldadex.jiafutong.model.data.business.StockDetailResponse.StockDetailItemInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MachineryListEvent
import com.zaldadex.jiafutong.model.event.RefreshEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.MachineryAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.business_activity_machinery.*
import com.zaldadex.jiafutong.utils.Constants

class MachineryActivity : BackBaseActivity<MachineryContract.View, MachineryPresenter>(), MachineryContract.View, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private var loadMoreFooter: LoadMoreFooterView? = null
    private var bottomText: String? = null
    private var adapter: MachineryAdapter? = null
    private var allChecked: Boolean = false
    private var checked: Boolean = false
    /**
     * Starts at INIT, so the first request uses the base full-screen loading view and the
     * presenter requests page 1.
     */
    private var loadMode = INIT
    /**
     * Starts true so that the first load-more request can fire.
     */
    private var loadPending = true
    private var productCode: String = ""
    private var productSn : String = ""
    /**
     * Holds checked items in click order; its size is the count shown in mNum.
     */
    private var selectList = mutableListOf<StockDetailItemInfo>()
    /**
     * Holds the serial numbers that confirm collects and hands on through navBundle.
     */
    private var listNum = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.business_activity_machinery
    }


    override fun needsEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): MachineryPresenter? {
        return MachineryPresenter()
    }

    override fun initView() {
        super.initView()
        mRV.setLayoutManager(LinearLayoutManager(this@MachineryActivity))
        adapter = MachineryAdapter()
        mRV.setIAdapter(adapter)
        adapter?.setOnItemClickListener(this)
        adapter?.setType(productSn)
        presenter?.loadData(true)
    }

    override fun initListeners() {
        loadMoreFooter = mRV.getLoadMoreFooterView() as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        bottomText?.let { loadMoreFooter?.setBottomTxt(it) }
        //绑定监听器
        mIVBottom.setOnClickListener(this)
        mTV.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("选择机具")
        // Both values come from the launching bundle. A missing key becomes an empty string, which
        // is then sent as the product filter.
        productCode = argsBundle?.getString("Choice_model_PRODUCT_CODE") ?: ""
        productSn = argsBundle?.getString("Choice_model_PRODUCT_SN" ) ?: ""
        mABC.getLeftIconView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //点击复选框  要全选 全不选中所有的机具
            R.id.mIVBottom, R.id.mTV -> allCheck()
            //点击确认按钮
            R.id.mConfirm-> confirm()
        }
    }

    private fun confirm() {
        //是否有选中的机具
        listNum.clear()
        // Reads isCheck straight from the adapter rows rather than from selectList, so the sent
        // list follows row order.
        for (i in 0 until adapter?.getData()!!.size) {
            val item = adapter!!.getData()[i] as StockDetailItemInfo
            if (item.isCheck) {
                listNum.add(item.productSN!!)
            }
        }
        // If nothing is checked, only a toast is shown and no navigation happens.
        if (!listNum.isNullOrEmpty()) {
            //有选中的机具 跳转到划拨流程
            navBundle?.putStringArrayList("Machinery_SN_LIST", listNum)
            navBundle?.putString("Machinery_PRODUCT_CODE", productCode)
            //跳转到划拨流程
            transferProcess()
        } else {
            showToast("请选择机具")
        }
    }

    private fun allCheck() {
        // Works as a toggle. When everything is selected, every row is cleared. Otherwise every
        // row is checked and selectList is rebuilt from the whole adapter data.
        if (allChecked) {
            //取消全选
            for (index in 0 until adapter?.getData()!!.size) {
                val item = adapter!!.getData()[index] as StockDetailItemInfo
                item.isCheck = false
            }
            //selectList清空
            selectList.clear()
            allChecked = false
        } else {
            for (index in 0 until adapter?.getData()!!.size) {
                val item = adapter!!.getData()[index] as StockDetailItemInfo
                item.isCheck = true
            }
            //全选状态 更新selectList
            allChecked = true
            selectList.clear()
            val data = adapter!!.getData()
            selectList.addAll(data)
        }
        // A full redraw is needed because every row's check state may have changed.
        adapter!!.notifyDataSetChanged()
        //更新bottom
        updateBottom()
    }

    private fun updateBottom() {
        if (allChecked) {
            mIVBottom.setImageResource(R.drawable.mine_icon_checked)
        } else {
            mIVBottom.setImageResource(R.drawable.mine_icon_unchecked)
        }
        if (selectList.isNotEmpty()) {
            //显示数量
            mNum.text = selectList.size.toString()
        } else {
            mNum.text = "0"
        }
    }

    override fun onRefresh() {
        selectList.clear()
        // 选中数量与列表数据数量相同表示全选
        allChecked = (adapter!!.getData().size == selectList.size)
        updateBottom()
        // 2 is LOAD_REFRESH, so the pull-to-refresh spinner is used and the presenter restarts at
        // page 1.
        loadMode = 2
        presenter?.loadData(true)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is treated as two ahead of the data index, so position 2 maps to the
        // first row.
        val index = position - 2
        val item = adapter!!.getItem(index) as StockDetailItemInfo
        if (item.isCheck) {
            item.isCheck = false
            allChecked = false
            // checked records the new state of the item just clicked; the branch below uses it to
            // add the item to selectList or remove it.
            checked = false
        } else {
            item.isCheck = true
            checked = true
        }
        adapter.notifyItemChanged(index)
        if (selectList.isNotEmpty()) {
            if (!checked) {
                //item.isCheck 为false
                var index = 0
                // Removes only the first entry with the same productSN.
                while (index < selectList.size) {
                    if (item.productSN == selectList[index].productSN) {
                        selectList.removeAt(index)
                        break
                    }
                    index += 1
                }
            } else {
                //true
                selectList.add(item)
            }
        } else {
            if (checked) {
                selectList.add(item)
            }
        }
        // 选中数量与列表数据数量相同表示全选
        allChecked = (this.adapter!!.getData().size == selectList.size)
        updateBottom()
    }


    fun isChecked(): Boolean {
        return checked
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun getProductCode(): String? {
        return productCode
    }

    override fun showEmpty() {
        // Existing rows are cleared before the empty state is shown, so old items do not stay
        // behind it.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getLoadMode(): Int {
        return loadMode
    }

    override fun onLoadMore() {
        // Select-all is dropped because the appended page adds rows that selectList does not
        // cover.
        allChecked = false
        //初始化
        mIVBottom.setImageResource(R.drawable.user_icon_uncheck)
        loadMode = LOAD_MORE
        // Only one load-more request runs at a time; hideLoading sets the flag back to true once
        // the request ends.
        if (loadPending) {
            loadPending = false
            presenter?.loadData(true)
        }
    }

    override fun showStockDetail(it: StockDetailResponse.StockDetailInfo, isLast: Boolean) {
        MultiStateUtils.showContent(mMSV)
        // On the last page, load-more is switched off and the footer shows the end marker.
        // Otherwise load-more stays available and the footer is hidden.
        if (isLast) {
            mRV.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // INIT and LOAD_REFRESH replace the list, while LOAD_MORE appends to it. An empty
        // replacement page switches to the empty state.
        if (loadMode != LOAD_MORE) {
            adapter!!.setNewData(it.resultList)
            if (it.resultList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            adapter!!.addData(it.resultList)
        }
    }

    override fun hideLoading() {
        // Each mode hides the indicator that showLoadingView chose for it. LOAD_MORE also re-arms
        // loadPending so the next scroll can request another page.
        when (loadMode) {
            INIT -> {
                super.hideLoading()
            }

            LOAD_REFRESH -> {
                mRV?.setRefreshing(false)
            }

            LOAD_MORE -> {
                loadPending = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    override fun showLoadingView() {
        when (loadMode) {
            INIT -> {
                super.showLoadingView()
            }

            LOAD_REFRESH -> {
                mRV?.setRefreshing(true)
            }

            LOAD_MORE -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    /**
     * Posts a RefreshEvent with the machineryClosed code so that EventBus subscribers learn the
     * picker has closed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val event: BaseEvent = RefreshEvent()
        event.code = Constants.EventBusCode.machineryClosed
        postEvent(event)
        finish()
    }
    /**
     * 跳转到划拨流程
     */
    private fun transferProcess() {
        // navBundle carries the serial list and product code set in confirm.
        NavigationManager.openTransferProcess(this,navBundle)
    }

    companion object {
        /**
         * The presenter compares getLoadMode() against LOAD_MORE from these values.
         */
        const val INIT = 1
        const val LOAD_REFRESH = 2
        const val LOAD_MORE = 3
    }

    override fun onEventReceived(event: BaseEvent) {
        when(event.code){
            Constants.EventBusCode.machineryListChanged -> {
                val machineryListEvent = event as MachineryListEvent
                if(machineryListEvent.updateList){
                    //刷新列表
                    allChecked =true
                    allCheck()
                    loadMode = LOAD_REFRESH
                   // Reloads from page 1 with the refresh spinner, passing false as isLayout,
                   // unlike the initial load.
                   presenter?.loadData(false)
                }
            }
        }
    }
}
