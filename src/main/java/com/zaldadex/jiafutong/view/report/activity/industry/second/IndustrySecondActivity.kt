/*
 * Shows the second-level industry entries for the first-level item passed in the arguments, and
 * reports the pick as an event. initWindow stores that item, and initListeners asks
 * IndustrySecondPresenter to load the entries. The presenter reads the item's customCode back
 * through getCustomCode for its request. The reply lands in showMccTypes, which fills
 * IndustrySecondAdapter or switches mMSV to the empty state. A tap posts an IndustryEvent and
 * closes both industry screens.
 */
package com.zaldadex.jiafutong.view.report.activity.industry.second

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.MerCustomTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerMccTypeResponse
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.report.activity.industry.IndustryActivity
import com.zaldadex.jiafutong.view.report.adapter.IndustrySecondAdapter
import kotlinx.android.synthetic.main.report_activity_industry.*
import com.zaldadex.jiafutong.utils.Constants

class IndustrySecondActivity : BackBaseActivity<IndustrySecondContract.View, IndustrySecondPresenter>(),
        IndustrySecondContract.View, BaseQuickAdapter.OnItemClickListener {

    override fun createPresenter(): IndustrySecondPresenter? = IndustrySecondPresenter()

    private var adapter: IndustrySecondAdapter? = null

    override fun getLayoutId(): Int = R.layout.report_activity_industry

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // the list has two header rows before the first item
        val item = adapter?.getItem(position - 2) as MerMccTypeResponse.MerMccTypeItemInfo
        // Every field of the picked item is copied into the event with !!, so each must be
        // non-null or the tap throws.
        val evNav = IndustryEvent()
        evNav.code = Constants.EventBusCode.industrySelected
        evNav.icode = item.code!!
        evNav.customCode = item.customCode!!
        evNav.delFlag = item.delFlag!!
        evNav.id = item.id!!
        evNav.mccType = item.mccType!!
        evNav.name = item.name!!
        postEvent(evNav)
        // The event is posted first, then both the first-level list and this screen are closed.
        AppManager.finishActivity(IndustryActivity::class.java)
        AppManager.finishActivity(IndustrySecondActivity::class.java)
    }

    /**
     * Set in initWindow; it must be set before loadMccTypes runs in initListeners, or the request
     * goes out with a null customCode.
     */
    private var selectedItem: MerCustomTypeResponse.MerCustomItemInfo? = null

    override fun getCustomCode(): String? = selectedItem?.customCode

    override fun showMccTypes(it: MerMccTypeResponse.MerMccTypeInfo) {
        // The content state is shown first. An empty or null list then switches to the empty
        // state, and the adapter keeps its old rows.
        MultiStateUtils.showContent(mMSV)
        val types = it.merMccInfo
        if (types != null && types.isNotEmpty()) {
            adapter?.setNewData(types)
        } else {
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        presenter?.loadMccTypes()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("行业类目")
        val intent = argsBundle
        selectedItem = intent?.getSerializable("REPORT_INDUSTRY_ITEM_INFO") as MerCustomTypeResponse.MerCustomItemInfo
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = IndustrySecondAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

}
