/*
 * Hosts four message tabs in a ViewPager joined to a TabLayout. createPresenter returns null, so
 * the screen runs without a presenter.
 */
package com.zaldadex.jiafutong.view.home.activity.message

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.message.cash.CashFragment
import com.zaldadex.jiafutong.view.home.fragment.message.reward.RewardFragment
import com.zaldadex.jiafutong.view.home.fragment.message.share.ShareFragment
import com.zaldadex.jiafutong.view.home.fragment.message.sys.SysFragment
import kotlinx.android.synthetic.main.home_activity_station_message.*

class StationMessageActivity : BackBaseActivity<StationMessageContract.View, StationMessagePresenter>(),
    StationMessageContract.View {
    override fun getLayoutId(): Int {
        return R.layout.home_activity_station_message
    }

    private val titles = ArrayList<String>(4)
    private val fragments = ArrayList<Fragment>(4)


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("站内信")

        // Fragments and titles are filled in the same order, so index i of each list belongs to
        // the same tab.
        initFragments()

        val adapter = MyFragmentPagerAdapter(
            supportFragmentManager,
            fragments,
            titles
        )
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // With four pages, a limit of 3 keeps every tab's fragment alive while switching between
        // them.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun createPresenter(): StationMessagePresenter? {
        return null
    }

    private fun initFragments() {
        fragments.add(SysFragment())
        fragments.add(ShareFragment())
        fragments.add(RewardFragment())
        fragments.add(CashFragment())
        titles.clear()
        titles.add("系统")
        titles.add("分润")
        titles.add("奖励")
        titles.add("提现")
    }
}
