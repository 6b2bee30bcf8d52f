/*
 * Shows the revenue record list: it reads a search type from the launch bundle, loads records once
 * the view is set up, and shows the accumulated total with the list, or an empty state. The
 * presenter reads the search type back through getSearchType when it builds its request. Tapping a
 * row stores that record in the navigation bundle and opens the earnings detail screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.RecordAdapter
import kotlinx.android.synthetic.main.mine_activity_revenue_record.*

class RecordActivity : BackBaseActivity<RecordContract.View, RecordPresenter>(), RecordContract.View, BaseQuickAdapter.OnItemClickListener {
    private var searchType: String = ""
    private var adapter: RecordAdapter? = null

    override fun createPresenter(): RecordPresenter? {
        return RecordPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_revenue_record
    }


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收入记录")
        // Falls back to "0" when there is no bundle or no such key; the presenter reads this value
        // through getSearchType.
        searchType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?:"0"
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        // true is passed on as the isShow flag of this first request.
        presenter?.loadRecords(true)

    }

    private fun initRecyclerView(){
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = RecordAdapter()
        mRV.iAdapter = adapter
        adapter!!.onItemClickListener = this

    }
    override fun initListeners() {
        super.initListeners()
    }

    override fun showRecordInfo(info: RevenueRecordResponse.RevenueRecordInfo) {
        // The total is updated only when records exist; an empty list shows the empty layout and
        // leaves mTotal unchanged.
        if(info.revenueList.isNotEmpty()){
            mTotal.text = BigDecimalUtils.formatAmount(info.accumulatedRevenue) + "元"

            adapter!!.setNewData(info.revenueList)
        }else{
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun showRecordError(msg: String?) {
        showToast(msg)
    }

    override fun getSearchType(): String? {
        return searchType
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list position counts the IRecyclerView header rows
        val info = adapter!!.getItem(position - 2) as RevenueRecordResponse.RecordInfo
        navBundle?.putSerializable("Revenue_RECORD_INFO", info)
        NavigationManager.openEarnDetail(this,navBundle)

    }

}
