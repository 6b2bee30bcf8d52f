/*
 * Shows the score rules as two tabs, how to obtain and how to use, each a fragment in a ViewPager
 * under the refresh layout mSRL. currentPosition follows the selected page, so a pull-to-refresh
 * calls the refresh method of the fragment that is showing. The spinner starts on and changes only
 * when a scoreListRefreshFinished event arrives, which is why this screen subscribes to the event
 * bus. Touches on the pager turn pull-to-refresh off until the finger lifts, so horizontal swipes
 * are not taken as pulls.
 */
package com.zaldadex.jiafutong.view.score.activity.rule

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ScoreRefreshFragmentEvent
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.score.fragment.obtain.ObtainFragment
import com.zaldadex.jiafutong.view.score.fragment.use.UseFragment
import kotlinx.android.synthetic.main.score_activity_rule.*
import com.zaldadex.jiafutong.utils.Constants

class RuleActivity : BackBaseActivity<RuleContract.View, RulePresenter>(), RuleContract.View {


    /**
     * titles and fragments are paired by index, and the refresh listener casts by index, so the
     * order of both lists must match.
     */
    private val titles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)

    /**
     * Index of the selected page, set in onPageSelected; 0, the first tab, until the user changes
     * pages.
     */
    private var currentPosition = 0


    override fun createPresenter(): RulePresenter? {
        return RulePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.score_activity_rule
    }

    override fun initView() {
        super.initView()

        setActionBarTitle("积分规则")

        initViewPager()
    }

    private fun initViewPager() {

        // Clearing first keeps both lists at exactly two entries if this runs again.
        fragments.clear()
        fragments.add(ObtainFragment())
        fragments.add(UseFragment())

        titles.clear()
        titles.add("如何获取")
        titles.add("如何使用")

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)

        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // A limit of 3 is more than the two pages, so neither fragment is torn down while swiping
        // and both stay ready to refresh.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
        mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

        })
    }


    override fun initListeners() {
        super.initListeners()

        mSRL.setColorSchemeResources(R.color.common_tv_color_yellow)
        mSRL.setProgressViewEndTarget(false, 300)
        // The spinner shows from the start and is changed only in onEventReceived.
        mSRL.isRefreshing = true
        mSRL.setOnRefreshListener {
            // Index 0 is cast to ObtainFragment and 1 to UseFragment, matching the add order in
            // initViewPager; any other index does nothing.
            val fragment = fragments[currentPosition]

            when (currentPosition) {
                0 -> {//获得获取积分
                    (fragment as ObtainFragment).refreshObtainInfo()
                }
                1 -> {//如何使用积分
                    (fragment as UseFragment).refreshUseInfo()
                }
            }
        }
        // 滑动翻页时禁用下拉刷新，避免手势冲突
        mVP.setOnTouchListener { _, event ->

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    mSRL.isEnabled = false
                }
                MotionEvent.ACTION_MOVE -> {
                    mSRL.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    mSRL.isEnabled = true
                }
                MotionEvent.ACTION_CANCEL -> {
                    mSRL.isEnabled = true
                }
            }

            // Returning false leaves the touch to the ViewPager, so paging still works; the
            // listener only toggles mSRL.
            false
        }
    }


    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.scoreListRefreshFinished -> {//积分刷新子页面
                // The cast assumes every event with this code is a ScoreRefreshFragmentEvent; any
                // other type would throw here.
                val refreshFinishEvent = event as ScoreRefreshFragmentEvent

                // The spinner is the inverse of the flag: true stops it, false turns it on.
                mSRL.setRefreshing(!refreshFinishEvent.isRefreshFinish)
            }
        }
    }


    /**
     * Subscribes this activity so that onEventReceived gets the fragments' refresh-finished
     * events.
     */
    override fun needsEventBus(): Boolean {
        return true
    }
}
