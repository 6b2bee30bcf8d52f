/*
 * Shows the activity list carried by a brand item passed in the launch arguments, with no network
 * request, refresh or load-more. selectedBrand, read in initWindow, must be set before initView
 * calls showActiveList. Tapping an entry converts it to an ActiveListResponse.ActivateItemInfo and
 * opens the next screen with it, tagged with the "seek" source.
 */
package com.zaldadex.jiafutong.view.business.activity.seekActive

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.BrandProductResponse
import com.zaldadex.jiafutong.model.data.home.hdcx.ActiveListResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.SeekActiveAdapter
import kotlinx.android.synthetic.main.business_activity_choice_brand.*

class SeekActiveActivity : BackBaseActivity<SeekActiveContract.View, SeekActivePresenter>(),
    SeekActiveContract.View, BaseQuickAdapter.OnItemClickListener {
    private var adapter: SeekActiveAdapter? = null
    private var selectedBrand: BrandProductResponse.BrandProductItemInfo? = null
    override fun getLayoutId(): Int {
        return R.layout.business_activity_choice_brand
    }

    override fun createPresenter(): SeekActivePresenter? {
        return SeekActivePresenter()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("活动列表")
        // The cast has no null check, so the launch arguments must hold this key.
        selectedBrand = argsBundle?.getSerializable("Choice_model_ACTIVE_INFO") as BrandProductResponse.BrandProductItemInfo
    }

    /**
     * 初始 RecyclerView
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = SeekActiveAdapter()
        mRV.setIAdapter(adapter)
        adapter!!.setOnItemClickListener(this)
    }

    private fun showActiveList() {
        // An empty list leaves the adapter unchanged.
        if (selectedBrand!!.activeList.isNotEmpty()) {
            adapter!!.setNewData(selectedBrand!!.activeList)
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        showActiveList()
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position is offset by two, so position 2 is the first activity in the adapter.
        val data = adapter!!.getItem(position - 2) as BrandProductResponse.ActiveInfo
        // activeDesc becomes remarks, and the other fields keep their names.
        val item = ActiveListResponse.ActivateItemInfo(
            activeCode = data.activeCode,
            activeName = data.activeName,
            activeType = data.activeType,
            settleType = data.settleType,
            beginDate = data.beginDate,
            endDate = data.endDate,
            remarks = data.activeDesc
        )
        navBundle?.putString("Active_SOURCE", "seek")
        navBundle?.putSerializable("Hdcx_KTHD", item)
        NavigationManager.openKthd(this, navBundle)
    }

}
