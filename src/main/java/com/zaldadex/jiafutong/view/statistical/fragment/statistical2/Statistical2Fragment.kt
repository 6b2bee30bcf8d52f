/*
 * Shows five period tabs (all, today, yesterday, this month, last month) in a ViewPager tied to a
 * TabLayout, under a pull-to-refresh layout. Each tab is its own CommonStatisticalFragment
 * instance. The page listener keeps currentPosition on the selected tab, and the refresh listener
 * looks up that tab's fragment by this index. initData turns the spinner on, and only a
 * statisticalRefreshFinished event reporting completion turns it off.
 */
package com.zaldadex.jiafutong.view.statistical.fragment.statistical2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.StatisticalRefreshFragmentEvent
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.statistical.fragment.common.CommonStatisticalFragment
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.statistical_fragment_statistical_new_style.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 数据统计页面
 */
class Statistical2Fragment : BaseFragment<Statistical2Contract.View, Statistical2Presenter>(), Statistical2Contract.View, View.OnClickListener {

    /**
     * Index of the selected tab. It starts at 0 for the pager's first page and is updated only in
     * onPageSelected.
     */
    private var currentPosition = 0
    private val titles = ArrayList<String>(5)
    /**
     * One page per period, in the same order as titles.
     */
    private val fragments = ArrayList<Fragment>(5)

    override fun getLayoutId(): Int {
        return R.layout.statistical_fragment_statistical_new_style
    }

    override fun initView() {
        super.initView()
        toolbar_title.text = "统计"

        setupViewPager()
    }

    private fun setupViewPager() {
        // Both lists are cleared first, so running this again does not duplicate the tabs.
        fragments.clear()
        fragments.add(CommonStatisticalFragment())
        fragments.add(CommonStatisticalFragment())
        fragments.add(CommonStatisticalFragment())
        fragments.add(CommonStatisticalFragment())
        fragments.add(CommonStatisticalFragment())

        titles.clear()
        // Each label at index i names the page at fragments[i]; for example, index 1 ("今天") labels
        // the second CommonStatisticalFragment.
        titles.add("全部")
        titles.add("今天")
        titles.add("昨天")
        titles.add("本月")
        titles.add("上月")

        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // There are five pages, so a limit of 5 keeps all of them alive rather than dropping
        // off-screen ones.
        mVP.offscreenPageLimit = 5
        mTabLayout.setupWithViewPager(mVP)
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only selection is tracked; the scroll callbacks do nothing.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    override fun createPresenter(): Statistical2Presenter? {
        return Statistical2Presenter()
    }

    override fun initData() {
        super.initData()

        // The spinner starts out showing and stays on until a refresh-finished event clears it.
        mSRL.setColorSchemeResources(R.color.colorTitleBg1)
        mSRL.setProgressViewEndTarget(false, 300)
        //刷新一下
        mSRL.isRefreshing = true
        mSRL.setOnRefreshListener {
            val cls = fragments[currentPosition] as CommonStatisticalFragment
        }
    }

    override fun onEvent(event: BaseEvent) {
        // Events with other codes are ignored. An isRefreshFinish of true hides the spinner, and
        // false leaves it on.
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

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Gives the screen a white status bar with dark icons and fits the content to the system
        // windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorWhite)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }
}
