/*
 * Hosts the service-provider screen as a three-tab bottom bar (首页, 伙伴, 我的), each tab backed by a
 * fragment class. initWindow sets up the tab host, builds the tabs from three parallel arrays,
 * selects the first tab and adds a listener, so each tab switch, like each onResume, asks the
 * visible fragment to reload. If an upgrade is available it opens the upgrade screen. Back must be
 * pressed twice within two seconds to leave.
 */
package com.zaldadex.jiafutong.view.serviceProvider

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.mine.fragment.mine.MineFragment
import com.zaldadex.jiafutong.view.partner.fragment.partner2.Partner2Fragment
import com.zaldadex.jiafutong.view.serviceProvider.fragment.main.SerProHomeFragment
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 服务商首页
 */

class ServiceProviderMainActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    // Time in milliseconds of the last back press; starting at 0 means the first press only shows
    // the exit hint.
    private var lastBackPressTime = 0L

    // tabTitles, tabIcons and tabFragments are read by the same index, so they must keep the same
    // length and order; each title is also used as its tab's tag.
    private val tabTitles = arrayOf(
            "首页",
            "伙伴",
            "我的"
    )
    private val tabIcons = intArrayOf(
            R.drawable.main_bottom_menu_home_selector,
            R.drawable.main_bottom_menu_partner_selector,
            R.drawable.main_bottom_menu_mine_selector
    )
    private val tabFragments: Array<Class<out BaseFragment<out MvpView, *>>> = arrayOf(
            SerProHomeFragment::class.java,
            Partner2Fragment::class.java,
            MineFragment::class.java
    )

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    private fun refreshCurrentFragment() {
        // The current tab tag is a title such as 首页, and the host files each tab's fragment under
        // that tag; if no fragment is found, none of the checks below match and nothing is
        // refreshed.
        val tabKey = tabhost?.currentTabTag
        val fragment = supportFragmentManager.findFragmentByTag(tabKey)
        if (fragment is SerProHomeFragment) {
            fragment.refreshData()
        }
        if (fragment is Partner2Fragment) {
            fragment.refreshStatistics()
        }
        if (fragment is MineFragment) {
            fragment.reloadData()
        }
    }

    /**
     * 初始化tab
     */
    private fun initTabs() {
        for (index in tabTitles.indices) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            tabView.findViewById<TextView>(R.id.tabText).text = tabTitles[index]
            tabView.findViewById<ImageView>(R.id.tabImage).setImageResource(tabIcons[index])
            val tabSpec = tabhost?.newTabSpec(tabTitles[index])?.setIndicator(tabView)
            tabhost?.addTab(tabSpec!!, tabFragments[index], null)
            tabhost?.clipChildren = false
            tabhost?.tag = index
        }
    }

    override fun initWindow() {
        super.initWindow()

        // 初始化Host
        tabhost?.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabhost?.tabWidget?.dividerDrawable = null
        tabhost?.setBackgroundColor(resources.getColor(R.color.white))
        //初始化布局
        initTabs()
        tabhost?.setCurrentTab(0)
        tabhost?.setOnTabChangedListener {
            refreshCurrentFragment()
        }
        // 发现新版本
        if (Beta.getUpgradeInfo() != null) {
            startActivityForResult(Intent(this, UpgradeActivity::class.java), 1000)
        }
    }

    // The timestamp is updated on every press, so the two-second window counts from the previous
    // press: a press at 10000 ms followed by one at 11500 ms exits because 12000 > 11500, while a
    // gap of 2000 ms or more only shows the hint again.
    override fun onBackPressed() {
        //连续点击回退键
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            showError(resources.getString(R.string.main_click_logout))
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        refreshCurrentFragment()
    }
}
