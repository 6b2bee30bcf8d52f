/*
 * Shows a service provider's earnings and team totals for a time range the user picks from a tab
 * row. Switching tabs, first display and refreshData all call the presenter's loadStatistics. The
 * presenter reads the tab back through getTabIndex and returns the figures to showStatistics or a
 * message to showStatisticsError. The four amount fields hold the last values received and are
 * written into the text views. A banner auto-plays only between onStart and onStop.
 */
package com.zaldadex.jiafutong.view.serviceProvider.fragment.main

import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.serviceProvider.StatisticsForServiceOfficeResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.serviceProvider.fragment.adapter.SerProHomeAdapter
import kotlinx.android.synthetic.main.service_provider_main_fragment.*

class SerProHomeFragment : BaseFragment<SerProHomeContract.View, SerProHomePresenter>(), SerProHomeContract.View {

    private var adapter: SerProHomeAdapter? = null
    // Five tab labels. A tab's position in this array is the index the presenter translates into a
    // time type.
    private val tabTitles = arrayOf("全部", "今日", "昨日", "本月", "上月")
    // Position of the selected tab, kept as a string. It starts at "0" to match the tab selected
    // in initTabs.
    private var tabIndex: String = "0"
    // Last amounts received. They default to "0.00" until the first successful load.
    private var mineAmount: String = "0.00"
    private var directAmount: String = "0.00"
    private var teamAmount: String = "0.00"
    private var teamServiceAmount: String = "0.00"
    private val items = ArrayList<HomeMultiItemEntity>()

    override fun getTabIndex(): String = tabIndex

    override fun createPresenter(): SerProHomePresenter? = SerProHomePresenter()

    override fun getLayoutId(): Int = R.layout.service_provider_main_fragment

    override fun initView() {
        super.initView()
        initTabs()
        // Loads statistics for the initial tab without a loading indicator. initTabs runs first,
        // so tabIndex is already settled.
        presenter?.loadStatistics(false)
    }

    override fun initData() {
        super.initData()
        this.mCommerceAcademy.setOnClickListener(this)
        this.mActivity.setOnClickListener(this)
        this.mABC?.setOnRightTextClickListener {
            NavigationManager.openNotice(activity, extras)
        }
    }

    private fun initTabs() {
        for (i in 0 until tabTitles.size) {
            this.mTabLayout!!.addTab(this.mTabLayout?.newTab()!!.setText(tabTitles[i]))
        }
        // Both selections happen before the listener is attached below, so neither one triggers a
        // load. The row ends on position 0, which agrees with tabIndex.
        this.mTabLayout!!.getTabAt(4)?.select()
        this.mTabLayout!!.getTabAt(0)?.select()
        this.mAmountMine?.text = mineAmount
        this.mAmountDirectly?.text = directAmount
        this.mAmountTeam?.text = teamAmount
        this.mTabLayout?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Updates tabIndex before the request because the presenter reads it back through
                // getTabIndex. A null tab yields "null", which matches no case in the presenter's
                // mapping, so no timeType is set.
                tabIndex = tab?.position.toString()
                presenter?.loadStatistics(false)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

        })
    }

    override fun onClickView(v: android.view.View) {
        super.onClickView(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mCommerceAcademy -> {
                NavigationManager.openCollege(activity, extras)
            }
            com.jiahe.jiafutong.R.id.mActivity -> {
                NavigationManager.openExerciseList(activity, extras)
            }
        }
    }

    // Caches each value from the response and writes it to its text view. The team service amount
    // only ever appears here, not in initTabs.
    override fun showStatistics(it: StatisticsForServiceOfficeResponse.StatisForServiceInfo) {
        mineAmount = it.earnAmount
        directAmount = it.directServiceAmount
        teamAmount = it.teamTradeAmount
        teamServiceAmount = it.teamServiceAmount
        this.mAmountMine?.text = mineAmount
        this.mAmountDirectly?.text = directAmount
        this.mAmountTeam?.text = teamAmount
        this.mTeamSePrTrVolume?.text = teamServiceAmount
    }

    override fun showStatisticsError(msg: String) {
        showToast(msg)
    }

    // Banner auto-play is tied to onStart and onStop, so it only runs while the fragment is
    // started.
    override fun onStart() {
        super.onStart()
        startBanner()
    }

    override fun onStop() {
        super.onStop()
        stopBanner()
    }

    private fun stopBanner() {
        this.mBanner?.stopAutoPlay()
    }

    private fun startBanner() {
        this.mBanner?.startAutoPlay()
    }

    // Reloads for whichever tab is currently selected, without a loading indicator.
    fun refreshData() {
        presenter?.loadStatistics(false)
    }
}
