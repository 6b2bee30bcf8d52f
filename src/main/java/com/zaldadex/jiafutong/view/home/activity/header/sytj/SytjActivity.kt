/*
 * Shows the income-statistics screen as a list that never fills. There is no presenter, so nothing
 * is loaded, and initView sets the empty state right away.
 */
package com.zaldadex.jiafutong.view.home.activity.header.sytj

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.adapter.SytjAdapter
import kotlinx.android.synthetic.main.home_activity_total.*

class SytjActivity : BackBaseActivity<SytjContract.View, SytjPresenter>(), SytjContract.View {

    override fun getLayoutId(): Int = R.layout.home_activity_total

    // With a null presenter, every presenter?. call is skipped.
    override fun createPresenter(): SytjPresenter? = null

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收益统计")
    }

    override fun initView() {
        super.initView()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = SytjAdapter()
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        // The empty state is set at once because no data ever reaches this adapter.
        MultiStateUtils.showEmpty(mMSV)
    }
}
