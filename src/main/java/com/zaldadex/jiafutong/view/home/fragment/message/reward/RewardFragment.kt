/*
 * Sets up the reward message list with refresh and load-more disabled and shows its empty state at
 * once; it creates no presenter and loads nothing.
 */
package com.zaldadex.jiafutong.view.home.fragment.message.reward

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.activity.message.StationMessageContract
import com.zaldadex.jiafutong.view.home.activity.message.StationMessagePresenter
import com.zaldadex.jiafutong.view.home.adapter.MessageRewardAdapter
import kotlinx.android.synthetic.main.fragment_notice.*

class RewardFragment : BaseFragment<StationMessageContract.View, StationMessagePresenter>(), StationMessageContract.View {
    private var adapter: MessageRewardAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    override fun createPresenter(): StationMessagePresenter? {
        // No presenter is created for this fragment.
        return null
    }

    override fun initView() {
        super.initView()
        adapter = MessageRewardAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        // The list is neither paged nor refreshable.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        // Shown unconditionally, as the adapter receives no data here.
        MultiStateUtils.showEmpty(mMSV)
    }
}
