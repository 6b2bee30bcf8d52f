/*
 * Hosts a tabbed pager of statistics detail pages set up entirely from launch arguments.
 * initWindow reads the query type, search type, business code, titles and view source from the
 * bundle, then setupTabs builds matching fragment and title lists and hands them to the pager
 * adapter. A DetailFragment first tab is always present. A TeamFragment second tab and a visible
 * tab strip appear only when the source is "0".
 */
package com.zaldadex.jiafutong.view.common.activity.rise.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.common.fragment.rise.detail.DetailFragment
import com.zaldadex.jiafutong.view.common.fragment.rise.team.TeamFragment
import kotlinx.android.synthetic.main.common_activity_rise_order_detail.*

class RiseDetailActivity: BackBaseActivity<RiseDetailContract.View, RiseDetailPresenter>(), RiseDetailContract.View {
    /**
     * tab列表
     */
    private val fragmentTitles: ArrayList<String> = ArrayList(3)
    /**
     * 页面列表
     */
    private val fragments: ArrayList<Fragment> = ArrayList(3)
    // queryType and searchType fall back to "0" and busCode to empty when absent; all three go
    // unchanged to every fragment.
    private var queryType = ""
    private var searchType = ""
    private var busCode = ""
    /**
     * ActionBarTitle
     */
    private var title = ""
    /**
     * 详情名称
     */
    private var detailName = ""
    /**
     * TabTitle 1
     */
    private var firstTabTitle = ""
    /**
     * TabTitle 2
     */
    private var secondTabTitle = ""
    /**
     * 来源
     */
    private var viewSource: String? = ""
    override fun createPresenter(): RiseDetailPresenter? = RiseDetailPresenter()

    override fun initWindow() {
        super.initWindow()
        queryType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE")?: "0"
        searchType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE")?: "0"
        busCode = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE")?: ""
        title = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_TITLE")?: ""
        detailName = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME")?: ""
        firstTabTitle = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_1")?: "我的推广"
        secondTabTitle = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_CHILD_TITLE_2")?: "团队推广"
        // This one has no default, so an absent source stays null, fails the "0" check and gives
        // the single-page layout.
        viewSource = argsBundle?.getString("COMMON_VIEW_SOURCE")
        setupTabs()
    }

    private fun setupTabs() {
        // Clearing first keeps the two lists index-aligned if this runs again, since the title at
        // each index names the fragment at that index.
        fragmentTitles.clear()
        fragments.clear()
        fragmentTitles.add(firstTabTitle)
        fragments.add(DetailFragment(queryType, searchType, busCode, detailName))
        // For example, source "1" or null yields one page and a hidden strip, while "0" yields two
        // pages.
        if (viewSource == "0") {
            fragmentTitles.add(secondTabTitle)
            fragments.add(TeamFragment(queryType, searchType, busCode, detailName))
            mTabLayout.visibility = View.VISIBLE
        } else {
            mTabLayout.visibility = View.GONE
        }
        setActionBarTitle(title)
        val pagerAdapter: PagerAdapter = MyFragmentPagerAdapter(supportFragmentManager!!, fragments, fragmentTitles)
        mVP.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // A limit of 3 is more than the at most two pages, so every page stays alive once created.
        mVP.offscreenPageLimit = 3
        // This links the strip to the pager so tab labels follow the adapter's page titles, even
        // while the strip is hidden.
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_rise_order_detail
    }

    // Emptying the lists drops this activity's references to the fragments after teardown.
    override fun onDestroy() {
        super.onDestroy()
        fragmentTitles.clear()
        fragments.clear()
    }
}
