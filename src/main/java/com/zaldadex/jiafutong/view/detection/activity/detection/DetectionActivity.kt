/*
 * Hosts a four-tab bottom navigation screen that shows Home2Fragment, Partner2Fragment,
 * IncomeFragment and Mine3Fragment inside a MyFragmentTabHost, and asks the visible fragment to
 * reload its data whenever the tab changes or the activity resumes. initWindow binds the tab host
 * to the fragment manager and content container, builds one tab per index of three parallel
 * arrays, selects the first tab, registers the change listener, and finally opens UpgradeActivity
 * when Beta reports upgrade info. Views are found through a lazily created id-to-view cache.
 * Leaving requires two back presses within two seconds.
 */
package com.zaldadex.jiafutong.view.detection.activity.detection

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.home.fragment.home2.Home2Fragment
import com.zaldadex.jiafutong.view.income.fragment.income.IncomeFragment
import com.zaldadex.jiafutong.view.mine.fragment.mine3.Mine3Fragment
import com.zaldadex.jiafutong.view.partner.fragment.partner2.Partner2Fragment
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.zaldadex.jiafutong.widgets.MyFragmentTabHost
import com.tencent.bugly.beta.Beta

class DetectionActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    /**
     * Time in milliseconds of the previous back press; starting at 0 makes the first press only
     * show the exit hint.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Read through findCachedView on every access, so only the first read walks the view tree.
     */
    private val mTabHost: MyFragmentTabHost?
        get() = findCachedView(R.id.tabhost) as MyFragmentTabHost?

    override fun getLayoutId() = R.layout.activity_main

    /**
     * 实例方法：刷新当前Fragment
     */
    private fun refreshCurrentFragment() {
        val currentTabTag = mTabHost?.currentTabTag
        // This relies on each fragment being registered under its tab tag, which addTabs sets to
        // the tab title; a tag with no fragment yields null.
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTabTag)

        // Only these four fragment types are refreshed; null or any other fragment falls through
        // and nothing happens.
        when (currentFragment) {
            is Mine3Fragment -> {
                currentFragment.refreshAllData()
            }
            is Home2Fragment -> {
                currentFragment.refreshHomeData()
            }
            is IncomeFragment -> {
                currentFragment.refreshData()
            }
            is Partner2Fragment -> {
                currentFragment.refreshStatistics()
            }
        }
    }

    override fun initWindow() {
        super.initWindow()

        /*************************Fragment添加底部加导航栏区域***************************/
        mTabHost?.setup(this, supportFragmentManager!!, R.id.realtabcontent)
        //去除底部分割线
        mTabHost?.tabWidget?.setDividerDrawable(null);
        //设置背景颜色
        mTabHost?.setBackgroundColor(resources.getColor(R.color.white))
        //添加底部标签
        addTabs()
        // The change listener is registered after this, so the initial selection does not trigger
        // a refresh here; onResume performs the first refresh.
        mTabHost?.setCurrentTab(0)

        mTabHost?.setOnTabChangedListener {
            refreshCurrentFragment()
        }

        // 检查更新，有更新时打开升级页面
        val upgradeInfo = Beta.getUpgradeInfo()
        // The upgrade screen is started for result with request code 1000 whenever Beta returns
        // non-null upgrade info.
        if (upgradeInfo != null) {
            val checkUpgradeIntent = Intent(this, UpgradeActivity::class.java)
            startActivityForResult(checkUpgradeIntent, 1000)
        }
    }

    /**
     * 添加tab控件
     */
    private fun addTabs() {
        // The three arrays are parallel: index i of tabTitles, tabIcons and tabFragments describes
        // one tab, so they must all have the same length (four here) or this loop throws.
        val nums = tabTitles.size
        for (i in 0 until nums) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            tabView.findViewById<TextView>(R.id.tabText).text = tabTitles[i]
            tabView.findViewById<ImageView>(R.id.tabImage).setImageResource(tabIcons[i])
            val tabSpec: TabHost.TabSpec? = mTabHost?.newTabSpec(tabTitles[i])?.setIndicator(tabView)
            mTabHost?.addTab(tabSpec!!, tabFragments[i], null);
            mTabHost?.clipChildren = (false)

            // Overwritten on every pass, so after the loop the tag holds the last index, 3.
            mTabHost?.tag = i;
        }
    }


    /**
     * No presenter is needed because this screen makes no requests of its own.
     */
    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun onBackPressed() {
        var curTime = System.currentTimeMillis()
        // Example: a press at 10000 ms after a press at 9000 ms satisfies 9000 + 2000 > 10000 and
        // exits; a press at 12000 ms after one at 9000 ms only shows the hint.
        if (lastBackPressTime + 2000 > curTime) {
            super.onBackPressed()
        } else {
            showError(resources.getString(R.string.main_click_logout))
        }
        // Recorded in both branches, so the two-second window always starts from the most recent
        // press.
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Also runs after returning from another activity such as UpgradeActivity, so the visible
        // tab reloads.
        refreshCurrentFragment()
    }

    /**
     * Each title is used both as the tab label and as the tab tag that refreshCurrentFragment
     * looks up.
     */
    private val tabTitles = arrayOf("首页", "分享", "收益", "我的")

    private val tabIcons = intArrayOf(R.drawable.main_bottom_menu_home_selector,
            R.drawable.main_bottom_menu_partner_selector,
            R.drawable.main_bottom_menu_income_selector,
            R.drawable.main_bottom_menu_mine_selector)

    private val tabFragments =
            arrayOf<Class<out BaseFragment<out MvpView, *>>>(Home2Fragment::class.java, Partner2Fragment::class.java, IncomeFragment::class.java, Mine3Fragment::class.java)

    /**
     * Created on the first lookup; clearViewCache empties it so later lookups query the view tree
     * again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            // A null result is stored too, but because get returns null for it, a missing id is
            // looked up again on every call.
            viewCache!!.put(viewId, view)
        }
        return view
    }

}
