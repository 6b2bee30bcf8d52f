/*
 * Hosts five statistics tabs (trade, partner, income, terminal, merchant) in a ViewPager linked to
 * a TabLayout, all under one pull-to-refresh layout. Pulling down calls the refresh method of
 * whichever tab is selected, found through currentPosition, which the page listener keeps in step
 * with the pager. initData turns the spinner on at start, and only a statisticalRefreshFinished
 * event turns it off, so the spinner's state follows events rather than the refresh calls
 * themselves. setupViewPager runs inside initView before the refresh listener can fire, because
 * that listener indexes into fragments.
 */
package com.zaldadex.jiafutong.view.statistical.fragment.statistical

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.StatisticalRefreshFragmentEvent
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.statistical.fragment.income.IncomeFragment
import com.zaldadex.jiafutong.view.statistical.fragment.merchant.MerchantFragment
import com.zaldadex.jiafutong.view.statistical.fragment.partner.PartnerFragment
import com.zaldadex.jiafutong.view.statistical.fragment.terminal.TerminalFragment
import com.zaldadex.jiafutong.view.statistical.fragment.trade.TradeFragment
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.statistical_fragment_statistical.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 数据统计页面
 */
class StatisticalFragment : BaseFragment<StatisticalContract.View, StatisticalPresenter>(), StatisticalContract.View, View.OnClickListener {

    /**
     * Index of the selected tab. It starts at 0 to match the pager's first page, and only
     * onPageSelected changes it.
     */
    private var currentPosition = 0
    /**
     * Tab labels in the same order as fragments; the adapter pairs them by index.
     */
    private val titles = ArrayList<String>(5)
    /**
     * Tab pages. The refresh listener casts them by index, so the order in setupViewPager must
     * match the branches of the when.
     */
    private val fragments = ArrayList<Fragment>(5)

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_statistical
    }

    override fun initView() {
        super.initView()
        toolbar_title.text = "统计"

        setupViewPager()
        mSRL.setOnRefreshListener {
            // For example, after a swipe to the third tab currentPosition is 2, so
            // IncomeFragment.refreshData runs. A position outside 0..4 matches no branch and
            // refreshes nothing.
            when (currentPosition) {
                0 -> (fragments[currentPosition] as TradeFragment).refreshData()
                // The partner tab is the only one whose refresh takes an argument, and it is
                // passed true here.
                1 -> (fragments[currentPosition] as PartnerFragment).refreshData(true)
                2 -> (fragments[currentPosition] as IncomeFragment).refreshData()
                3 -> (fragments[currentPosition] as TerminalFragment).refreshData()
                4 -> (fragments[currentPosition] as MerchantFragment).refreshData()
            }
        }
    }

    private fun setupViewPager() {
        fragments.add(TradeFragment())
        fragments.add(PartnerFragment())
        fragments.add(IncomeFragment())
        fragments.add(TerminalFragment())
        fragments.add(MerchantFragment())

        titles.clear()
        titles.add("交易统计")
        titles.add("伙伴统计")
        titles.add("收益统计")
        titles.add("终端统计")
        titles.add("商户统计")

        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // There are five pages, so a limit of 5 keeps every page alive at once instead of dropping
        // the off-screen ones.
        mVP.offscreenPageLimit = 5
        mTabLayout.setupWithViewPager(mVP)
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only selection is tracked; the scroll callbacks are left empty.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    override fun createPresenter(): StatisticalPresenter? {
        return StatisticalPresenter()
    }

    override fun initData() {
        super.initData()

        // The spinner starts out showing and stays on until the first refresh-finished event
        // arrives.
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        mSRL.setProgressViewEndTarget(false, 300)
        //刷新一下
        mSRL.isRefreshing = true
    }

    override fun onEvent(event: BaseEvent) {
        // Events with any other code are ignored. An isRefreshFinish of true hides the spinner,
        // and false keeps it showing.
        if (event.code == Constants.EventBusCode.statisticalRefreshFinished) {
            val refreshEvent = event as StatisticalRefreshFragmentEvent
            //根据刷新结果设置刷新状态
            mSRL.isRefreshing = !refreshEvent.isRefreshFinish
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Gives the screen a white status bar with dark icons and fits the content to the system
     * windows.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }
}
