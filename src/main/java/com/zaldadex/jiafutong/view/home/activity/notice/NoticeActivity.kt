/*
 * Hosts two tabbed pages, an announcement list and a notice list, under a back-button action bar
 * titled 通知公告. The tabs are built once the window is set up. The fragments and their titles are
 * paired by index and handed to a pager adapter, and then the tab layout is bound to the pager.
 */
package com.zaldadex.jiafutong.view.home.activity.notice

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.announcement.AnnouncementFragment
import com.zaldadex.jiafutong.view.home.fragment.notice.NoticeFragment
import kotlinx.android.synthetic.main.home_activity_notice.*

/**
 * 通知公告
 */
class NoticeActivity : BackBaseActivity<NoticeContract.View, NoticePresenter>(), NoticeContract.View {

    private var pagerAdapter: MyFragmentPagerAdapter? = null

    // Entry i labels fragments[i], so both lists are filled in the same order.
    private val titles = ArrayList<String>(2)

    private val fragments = ArrayList<Fragment>(2)

    /**
     * 初始化Fragment
     */
    private fun initViewPager() {
        fragments.add(AnnouncementFragment())
        fragments.add(NoticeFragment())
        // Only titles is cleared here, while fragments is only appended to, so this setup is meant
        // to run once, from initWindow.
        titles.clear()
        titles.add("公告")
        titles.add("通知")
        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        // Binding happens after the adapter is set, so the tabs are created from the pager's
        // pages.
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun createPresenter(): NoticePresenter {
        return NoticePresenter()
    }

    override fun initView() {
        super.initView()

    }

    override fun initListeners() {
        // The action bar's left icon closes the screen.
        mABC.leftIconView.setOnClickListener{
            finish()
        }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("通知公告")
        initViewPager()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_notice
    }
}
