/*
 * Shows the income-detail screen as a list that never fills. No presenter is created, so nothing
 * loads, and initView sets the empty state right away.
 */
package com.zaldadex.jiafutong.view.home.activity.header.syxq.dbxq

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.adapter.TotalAdapter
import kotlinx.android.synthetic.main.home_activity_total.*

class DbxqActivity : BackBaseActivity<DbxqContract.View, DbxqPresenter>(), DbxqContract.View {

    override fun getLayoutId(): Int = R.layout.home_activity_total

    // Returning null means no presenter exists, so no request is ever made.
    override fun createPresenter(): DbxqPresenter? = null

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("收益详情")
    }

    override fun initView() {
        super.initView()
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.iAdapter = TotalAdapter()
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        // The empty state is set at once because nothing ever gives TotalAdapter data.
        MultiStateUtils.showEmpty(mMSV)
    }
}
