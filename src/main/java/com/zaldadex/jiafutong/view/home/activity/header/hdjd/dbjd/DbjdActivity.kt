/*
 * Shows activity progress as two swipeable pages, met-target first and not-met second, under a
 * start and end date that both default to today. Tapping a date label opens a date picker on that
 * label. Tapping the search button records that a search happened and reloads only the visible
 * page. Tapping the header opens a detail screen with the activity code taken from argsBundle and,
 * after a search, the chosen range with its dashes removed. refreshCurrentFragment casts pages by
 * their position in the fragment list, so the order in that list and the casts must change
 * together.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hdjd.dbjd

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
import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.notStandard.NotStandardFragment
import com.zaldadex.jiafutong.view.home.fragment.header.hdjd.dbjd.standard.StandardFragment
import com.google.android.material.tabs.TabLayout

class DbjdActivity : BackBaseActivity<DbjdContract.View, DbjdPresenter>(), DbjdContract.View {

    /**
     * Page titles, kept in the same order as fragments; TabLayout gets each tab's label from the
     * adapter built over both lists.
     */
    private val tabTitles = java.util.ArrayList<String>(2)
    private val fragments = java.util.ArrayList<Fragment>(2)
    /**
     * Read from argsBundle in initWindow and stays null if the bundle or key is absent; it is
     * forwarded to the detail screen unchanged.
     */
    private var activeCode: String? = null
    /**
     * Set by the first search tap and never cleared, so the header forwards a date range only
     * after at least one search.
     */
    private var hasSearched = false

    override fun createPresenter(): DbjdPresenter? = null

    override fun getLayoutId(): Int = R.layout.home_activity_dbjd

    override fun initView() {
        super.initView()
        //设置默认时间为当天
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
        // Read under the Dbhd_ key, but onClick forwards it under Dbjd_ keys.
        activeCode = argsBundle?.getString("Dbhd_ACTIVE_CODE")
    }

    private fun setupViewPager() {
        // Index 0 must stay StandardFragment and index 1 NotStandardFragment, because
        // refreshCurrentFragment casts by position.
        fragments.add(StandardFragment())
        fragments.add(NotStandardFragment())
        //添加页卡标题
        tabTitles.clear()
        tabTitles.add("已达标")
        tabTitles.add("未达标")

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
                // Removing dashes turns yyyy-MM-dd into yyyyMMdd, so the forwarded value has the
                // form yyyyMMdd-yyyyMMdd, and the joining dash is the only one left.
                val startTime = startTime?.replace("-", "")
                val endTime = endTime?.replace("-", "")
                if (hasSearched) {
                    navBundle?.putString("Dbjd_ACTIVE_TIME", "$startTime-$endTime")
                }
                // The code is put on every header tap, even when null; the time entry is added
                // only after a search.
                navBundle?.putString("Dbjd_ACTIVE_CODE", activeCode)
                NavigationManager.openDbxq(this, navBundle)
            }
            // The tapped label itself goes to the picker, and startTime and endTime read whatever
            // text that label holds.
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
        // Only the page currently shown is reloaded; this method leaves the other page alone.
        val currentItem = findViewById<ViewPager>(R.id.mVP).currentItem
        // Any index other than 0 counts as the second page, which covers index 1 of the two pages.
        if (currentItem == 0) {
            val achieveFragment = fragments[currentItem] as StandardFragment
            achieveFragment.tryLoadData()
        }else {
            val notAchieveFragment = fragments[currentItem] as NotStandardFragment
            notAchieveFragment.reloadData()
        }
    }

    /**
     * Read from the label on each access, not cached; it is never null, because toString always
     * returns a string.
     */
    val startTime: String?
        get() = findViewById<TextView>(R.id.mStartTime).text.toString()

    val endTime: String?
        get() = findViewById<TextView>(R.id.mEndTime).text.toString()

    fun getActiveCode(): String? {
        return activeCode
    }
}
