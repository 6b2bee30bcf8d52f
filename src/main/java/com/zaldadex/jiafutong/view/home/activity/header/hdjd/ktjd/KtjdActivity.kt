/*
 * Shows activity progress as an opened page and a not-opened page, under a date range that starts
 * at today for both ends. The date labels open pickers on themselves, and the search button
 * reloads whichever page is visible. A header tap opens a detail screen and passes the activity
 * code from argsBundle, plus the dash-free range once a search has been made. The position of each
 * fragment in the list decides the cast in refreshCurrentFragment, so the list order and the casts
 * must stay in step.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.ktjd

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.flunk.FlunkFragment
import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.ktjd.pass.PassFragment
import com.google.android.material.tabs.TabLayout

class KtjdActivity : BackBaseActivity<KtjdContract.View, KtjdPresenter>(), KtjdContract.View {
    /**
     * Tab titles in the same order as fragments; the TabLayout labels come from the adapter that
     * wraps both lists.
     */
    private val tabTitles = java.util.ArrayList<String>(2)
    private val fragments = java.util.ArrayList<Fragment>(2)
    /**
     * Set from argsBundle in initWindow; null when the key is missing, and passed on as is.
     */
    private var activeCode: String? = null
    /**
     * Becomes true on the first search and stays true, which gates forwarding of Ktjd_ACTIVE_TIME.
     */
    private var hasSearched = false

    override fun createPresenter(): KtjdPresenter? = null

    override fun getLayoutId(): Int = R.layout.home_activity_ktjd
    override fun initView() {
        super.initView()
        // Both labels show today, so the default range is a single day.
        val nowDate = AppDateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        findViewById<TextView>(R.id.mStartTime).text = nowDate
        findViewById<TextView>(R.id.mEndTime).text = nowDate
    }
    override fun initListeners() {
        super.initListeners()
        findViewById<LinearLayout>(R.id.mHeader).setOnClickListener(this)
        findViewById<TextView>(R.id.mStartTime).setOnClickListener(this)
        findViewById<TextView>(R.id.mEndTime).setOnClickListener(this)
        findViewById<TextView>(R.id.mSeek).setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("活动进度")
        setupViewPager()
        // Read under the Kthd_ key; onClick forwards it under the Ktjd_ key.
        activeCode = argsBundle?.getString("Kthd_ACTIVE_CODE")
    }

    private fun setupViewPager() {
        // PassFragment must stay at index 0 and FlunkFragment at index 1 for the casts in
        // refreshCurrentFragment to hold.
        fragments.add(PassFragment())
        fragments.add(FlunkFragment())
        //添加页卡标题
        tabTitles.clear()
        tabTitles.add("已开通")
        tabTitles.add("未开通")
        val myFragmentPagerAdapter = MyFragmentPagerAdapter(supportFragmentManager!!, fragments, tabTitles)
        //设置Adapter
        findViewById<ViewPager>(R.id.mVP).adapter = myFragmentPagerAdapter
        myFragmentPagerAdapter.notifyDataSetChanged()
        //设置TabLayout和ViewPager联动
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mVP))
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            com.jiahe.jiafutong.R.id.mHeader -> {
                // Stripping dashes gives yyyyMMdd for each end, so the forwarded range reads
                // yyyyMMdd-yyyyMMdd.
                val startTime = startTime?.replace("-", "")
                val endTime = endTime?.replace("-", "")
                if (hasSearched) {
                    navBundle?.putString("Ktjd_ACTIVE_TIME", "$startTime-$endTime")
                }
                // Put on every header tap, null included, whereas the range is added only after a
                // search.
                navBundle?.putString("Ktjd_ACTIVE_CODE", activeCode)
                NavigationManager.openKtxq(this, navBundle)
            }
            // The picker receives the tapped label; the startTime and endTime getters read its
            // current text.
            com.jiahe.jiafutong.R.id.mStartTime -> PickerTimeUtils.showDatePicker(this, v as TextView)
            com.jiahe.jiafutong.R.id.mEndTime -> PickerTimeUtils.showDatePicker(this, v as TextView)
            com.jiahe.jiafutong.R.id.mSeek -> {
                hasSearched = true
                refreshCurrentFragment()
            }
        }
    }

    /**
     * 刷新当前页面数据
     */
    private fun refreshCurrentFragment() {
        // Reloads just the visible page; the other page is left untouched.
        val currentItem = findViewById<ViewPager>(R.id.mVP).currentItem
        // Index 0 is the opened page; any other index is taken as the not-opened page.
        if (currentItem == 0) {
            val achieveFragment = fragments[currentItem] as PassFragment
            achieveFragment.reloadData()
        }else {
            val notAchieveFragment = fragments[currentItem] as FlunkFragment
            notAchieveFragment.reloadData()
        }
    }

    /**
     * Fetched from the label on every read rather than stored, so it always matches the displayed
     * text.
     */
    val startTime: String?
        get() = findViewById<TextView>(R.id.mStartTime).text.toString()

    val endTime: String?
        get() = findViewById<TextView>(R.id.mEndTime).text.toString()

    fun getActiveCode(): String? {
        return activeCode
    }
}
