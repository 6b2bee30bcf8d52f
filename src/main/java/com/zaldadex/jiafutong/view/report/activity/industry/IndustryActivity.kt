/*
 * Shows the first-level industry list and opens the second-level list for a tapped entry.
 * initListeners asks IndustryPresenter to load the types once. The reply comes back through
 * showIndustryTypes into the IndustryAdapter built in initRecyclerView. A tap hands the chosen
 * item on in navBundle, and only an item with a customCode goes forward.
 */
package com.zaldadex.jiafutong.view.report.activity.industry

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.report.adapter.IndustryAdapter
import kotlinx.android.synthetic.main.report_activity_industry.*

/**
 * Description : 行业类别
 *
 */
class IndustryActivity : BackBaseActivity<IndustryContract.View, IndustryPresenter>(),
        IndustryContract.View, BaseQuickAdapter.OnItemClickListener {

    override fun createPresenter(): IndustryPresenter? = IndustryPresenter()

    private var adapter: IndustryAdapter? = null

    override fun getLayoutId(): Int = R.layout.report_activity_industry

    // Row positions count the headers, so a tap on position 2 reads adapter item 0.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list has two header rows before the first item
        val item = adapter?.getItem(position - 2) as MerCustomTypeResponse.MerCustomItemInfo
        // IndustrySecondActivity sends this customCode with its request, so a blank or null one
        // stops here with a toast.
        if (item.customCode.isNullOrBlank()) {
            showToast("获取类型数据异常,请稍后重试！")
            return
        }
        // The key must match the one IndustrySecondActivity reads in initWindow.
        navBundle?.putSerializable("REPORT_INDUSTRY_ITEM_INFO", item)
        NavigationManager.openIndustrySecond(this, navBundle)
    }

    override fun showIndustryTypes(it: MerCustomTypeResponse.MerCustomTypeInfo) {
        val types = it.merCustType
        // A null or empty list leaves the adapter as it was and only shows a toast.
        if (types != null && types.isNotEmpty()) {
            adapter?.setNewData(types)
        } else {
            showToast("未查询到对应的数据")
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        // The whole list arrives in one request with no paging, so pull-to-refresh and load-more
        // stay off.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        presenter?.loadIndustryTypes()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("行业类别")
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = IndustryAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

}
