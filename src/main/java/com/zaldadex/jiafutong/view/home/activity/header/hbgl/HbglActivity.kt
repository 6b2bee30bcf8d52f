/*
 * Shows a partner list screen whose title, tabs and search icon depend on the launch arguments and
 * the stored LOGIN_TYPE. initWindow reads the title, search type and partner type from argsBundle
 * and then calls initTabs. initTabs builds one or two fragments, each given the search type, and
 * binds them to the ViewPager and TabLayout. The presenter adds no behaviour of its own.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hbgl

import android.view.View
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.direct.DirectFragment
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.team.TeamFragment
import kotlinx.android.synthetic.main.home_activity_hbgl.*

/**
 * 伙伴（直属伙伴、团队伙伴）
 */
class HbglActivity : BackBaseActivity<HbglContract.View, HbglPresenter>(), HbglContract.View {

    // Set in initWindow before initTabs runs, because each fragment is constructed with it.
    private lateinit var searchType: String
    // Null when the partner key is missing, which sends initTabs to its two-tab branch.
    private var partnerType: String? = null
    private val tabTitles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)
    private lateinit var pagerAdapter: MyFragmentPagerAdapter

    private fun initTabs() {
        tabTitles.clear()

        // MINE and TEAM each show a single fragment with the tab strip hidden; any other value,
        // including null, shows the direct and team fragments as two visible tabs.
        when (partnerType) {
            "MINE" -> {
                // For "1" the search icon is cleared, and for "0" it opens the search screen; any
                // other stored value adds no tab title and keeps the title from initWindow.
                when (SPUtils.getString("LOGIN_TYPE")) {
                    "1" -> {
                        mABC.titleTextView.text = "我的团队"
                        tabTitles.add("我的团队")
                        mABC.rightIconView.setImageDrawable(null)
                    }
                    "0" -> {
                        mABC.titleTextView.text = "直属伙伴"
                        tabTitles.add("直属伙伴")
                        // When navBundle is null nothing is stored, and the search screen is
                        // opened with null.
                        navBundle?.putString("PARTNER_TYPE", partnerType)
                        mABC.rightIconView.setOnClickListener {
                            NavigationManager.openHbSearch(this, navBundle)
                        }
                    }
                }
                fragments.add(DirectFragment(searchType))
                mTabLayout.visibility = View.GONE
            }
            "TEAM" -> {
                when (SPUtils.getString("LOGIN_TYPE")) {
                    "1" -> {
                        mABC.titleTextView.text = "我的服务商"
                        tabTitles.add("我的服务商")
                        mABC.rightIconView.setImageDrawable(null)
                    }
                    "0" -> {
                        mABC.titleTextView.text = "团队伙伴"
                        tabTitles.add("团队伙伴")
                        navBundle?.putString("PARTNER_TYPE", partnerType)
                        mABC.rightIconView.setOnClickListener {
                            NavigationManager.openHbSearch(this, navBundle)
                        }
                    }
                }
                fragments.add(TeamFragment(searchType))
                mTabLayout.visibility = View.GONE
            }
            else -> {
                // The title stays as set in initWindow, and the tab titles follow the same
                // direct-then-team order as the fragments.
                fragments.add(DirectFragment(searchType))
                fragments.add(TeamFragment(searchType))
                tabTitles.add("直属伙伴")
                tabTitles.add("团队伙伴")
                mTabLayout.visibility = View.VISIBLE
                mABC.rightIconView.setImageDrawable(null)
            }
        }

        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, tabTitles)
        mVP.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // Links tab selection and swipes, even when the strip is hidden.
        mTabLayout.setupWithViewPager(mVP)
    }

    fun setTv2Text(title: String) {
        mTV2.text = title
    }

    fun setTv1Text(title: String) {
        mTV1.text = title
    }

    override fun createPresenter(): HbglPresenter? {
        return HbglPresenter()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }
    }

    override fun initWindow() {
        super.initWindow()
        // A missing or blank HOME_TITLE falls back to 直属伙伴, and initTabs may replace it for the
        // MINE and TEAM cases.
        val title = argsBundle?.getString("HOME_TITLE")
        if (title.isNullOrBlank())
            mABC.titleTextView.text = "直属伙伴"
        else
            mABC.titleTextView.text = title

        // Falls back to "0" when argsBundle or the key is absent, so the lateinit field is always
        // set before initTabs.
        searchType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE") ?: "0"
        partnerType = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_PARTNER")
        initTabs()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hbgl
    }
}
