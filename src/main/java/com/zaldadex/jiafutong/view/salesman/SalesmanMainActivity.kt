/*
 * Shows the salesman's main screen as a two-tab bottom bar whose tab host swaps a home fragment
 * and a mine fragment inside the realtabcontent container. initWindow sets up the tab host, builds
 * one tab per index of the parallel title, icon and fragment arrays, selects the first tab, and
 * opens the upgrade screen when upgrade info exists. Leaving the screen takes two back presses
 * within two seconds, tracked through lastBackPressTime. No presenter is created.
 */
package com.zaldadex.jiafutong.view.salesman

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.view.salesman.fragment.home.SalesmanHomeFragment
import com.zaldadex.jiafutong.view.salesman.fragment.mine.SalesmanMineFragment
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

class SalesmanMainActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    // Titles double as tab tags, and initTabs reads this array, tabIcons and tabFragments at the
    // same index, so all three must keep the same length and order.
    private val tabTitles = arrayOf("首页", "我的")
    private val tabIcons = intArrayOf(
            R.drawable.main_bottom_menu_home_selector,
            R.drawable.main_bottom_menu_mine_selector
    )

    private val tabFragments = arrayOf(
            SalesmanHomeFragment::class.java,
            SalesmanMineFragment::class.java
    )

    private var lastBackPressTime: Long = 0

    // Looks up the visible fragment by the current tab tag, which is the tab's title because
    // initTabs uses titles as tags.
    private fun checkCurrentFragment() {
        val currentMainFragment = supportFragmentManager.findFragmentByTag(tabhost?.currentTabTag)
        currentMainFragment is SalesmanHomeFragment
        currentMainFragment is SalesmanMineFragment
    }

    private fun initTabs() {
        val tabLen = tabTitles.size
        for (i in 0 until tabLen) {
            val tabView = LayoutInflater.from(this@SalesmanMainActivity).
                    inflate(R.layout.tab_item, null)
            val tabText = tabView.findViewById<TextView>(R.id.tabText)
            tabText.text = tabTitles[i]
            val tabImage = tabView.findViewById(R.id.tabImage) as ImageView
            tabImage.setImageResource(tabIcons[i])
            // A null tab host gives a null spec here, and the !! on the next line then throws.
            val tabSpec = tabhost?.newTabSpec(tabTitles[i])?.setIndicator(tabView)
            tabhost?.addTab(tabSpec!!, tabFragments[i], null)
            tabhost?.setClipChildren(false)
            // Overwritten on each pass, so after the loop the tag holds the last index, 1.
            tabhost?.tag = i
        }
    }

    override fun initWindow() {
        super.initWindow()
        // Setup must run before initTabs adds tabs, because it gives the tab host the fragment
        // manager and the container that the fragments are placed in.
        tabhost?.setup(this@SalesmanMainActivity, supportFragmentManager, R.id.realtabcontent)
        tabhost?.tabWidget?.dividerDrawable = null
        tabhost?.setBackgroundColor(resources.getColor(R.color.white))
        initTabs()
        tabhost?.currentTab = 0
        tabhost?.setOnTabChangedListener { checkCurrentFragment() }

        // Request code 1000 identifies the upgrade screen's result.
        if (Beta.getUpgradeInfo() != null) {// 弹出更新提示窗口
            startActivityForResult(Intent(this, UpgradeActivity::class.java), 1000)
        }
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the last press at 10000 ms, a press at 11500 exits because 12000 > 11500,
        // while a press at 12500 only shows the hint. The first press always shows the hint, since
        // the time starts at 0.
        if (lastBackPressTime + 2000 > currentTimeMillis) {
            super.onBackPressed()
        } else {
            showError(resources.getString(R.string.main_click_logout))
        }
        // Updated on every press, including the one that exits.
        lastBackPressTime = System.currentTimeMillis()
    }

    // Rechecks the current tab's fragment each time the screen returns to the foreground.
    override fun onResume() {
        super.onResume()
        checkCurrentFragment()
    }
}
