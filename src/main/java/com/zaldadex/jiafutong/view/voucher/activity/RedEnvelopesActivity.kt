/*
 * Shows a pager of three fragments with a matching tab bar. initView reads an optional "type"
 * argument. initWindow then schedules a one-shot timer that fires after 64 ms and, on the UI
 * thread, clears the window background, attaches the fragment adapter and builds the tabs.
 * setupTabs therefore runs after the adapter exists and after type has been read. Tab selection
 * drives the pager, but no listener here moves the tabs when the pager is swiped.
 */
package com.zaldadex.jiafutong.view.voucher.activity

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.voucher.adapter.RedEnvelopesFmAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_red_envelopes.*
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * Description:红包卡券
 */
class RedEnvelopesActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    /**
     * Array order sets the tab positions 0 to 2. setupTabs selects position 1 when type is "2".
     */
    private val tabTitles = arrayOf("未使用", "已使用", "已过期")
    var adapter: RedEnvelopesFmAdapter? = null

    /**
     * Only the value "2" changes behaviour, opening the screen on the second tab. Any other value
     * opens the first tab.
     */
    var type = ""   // 类型（2：已使用）

    override fun createPresenter(): BasePresenter<MvpView>? {
        return BasePresenter()
    }

    // 填充tabs
    private fun setupTabs() {
        for (index in tabTitles.indices) {
            mTabLayout!!.addTab(mTabLayout?.newTab()!!.setText(tabTitles[index]))
        }

        if (type == "2") {
            mTabLayout!!.getTabAt(1)?.select()
            mVP.currentItem = 1
        } else {
            mTabLayout!!.getTabAt(0)?.select()
        }

        // The listener is added after the initial select() call, so that call does not reach
        // onTabSelected. This is why the pager position is set directly above.
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { mVP.currentItem = it.position }
            }
        })
    }

    fun initAdapter() {
        adapter = RedEnvelopesFmAdapter(supportFragmentManager)
        mVP.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_envelopes
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("红包卡券")

        if (argsBundle != null && argsBundle!!.containsKey("type")) {
            // Calling toString on a null value gives the string "null", which then behaves like
            // any other non-"2" value.
            type = argsBundle?.getString("type").toString()
        }
    }

    override fun initWindow() {
        super.initWindow()
        val timer = Timer()
        // TimerTask runs on the timer's background thread, so the UI work is posted with
        // runOnUiThread. Cancelling inside the task ends the timer after this single run.
        timer.schedule(timerTask {
            timer.cancel()
            runOnUiThread{
                window.setBackgroundDrawable(null)
                initAdapter()
                setupTabs()
            }
        }, 64)
    }
}
