/*
 * Shows the member's rights as one tab per channel. Loading is chained: initView asks the
 * presenter for office info, showOfficeInfo stores it and only then requests member rights, and
 * showMemberRights builds the tabs, so an office-info error leaves the screen without tabs. The
 * stored office info backs resolveMbrLevel, which sets mbrLevel for a channel code, and
 * getLevelIndex turns that level into a zero-based index.
 */
package com.zaldadex.jiafutong.view.member.activity.rights

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.member.MemberRightsResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.member.fragment.rights.RightsFragment
import kotlinx.android.synthetic.main.home_activity_mine_rights.*

/**
 * "我的权益"
 */
class MineRightsActivity : BackBaseActivity<MineRightsContract.View, MineRightsPresenter>(), MineRightsContract.View {

    private var pagerAdapter: MyFragmentPagerAdapter? = null

    private var channelNames: ArrayList<String>? = null
    private var fragments: ArrayList<Fragment>? = null

    private var officeInfo: OfficeInfoResponse.OfficeInfo? = null

    /**
     * mbrLevel 默认为-1
     */
    var mbrLevel: String? = "-1"
        private set

    override fun initView() {
        super.initView()
        presenter?.loadOfficeInfo()
    }

    override fun initWindow() {
        super.initWindow()

        // A null or blank "HOME_TITLE" argument falls back to the default title.
        val title = argsBundle?.getString("HOME_TITLE")
        if (title.isNullOrBlank()) {
            setActionBarTitle("我的权益")
        } else {
            setActionBarTitle(title)
        }

        mTabLayout.setBackgroundColor(Color.WHITE)
    }

    override fun createPresenter(): MineRightsPresenter? {
        return MineRightsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_mine_rights
    }

    override fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {
        officeInfo = it
        presenter?.loadMemberRights()
    }

    override fun showMemberRights(it: MemberRightsResponse.MemberRightsInfo) {
        if (it.channelList.isNotEmpty()) {
            setupChannelTabs(it)
        }
    }

    override fun showOfficeError(codeMsg: String) {
        showToast(codeMsg)
    }

    override fun showRightsError(msg: String?) {
        showToast(msg)
    }

    private fun setupChannelTabs(it: MemberRightsResponse.MemberRightsInfo) {

        if (it.channelList.isNotEmpty()) {
            channelNames = ArrayList(it.channelList.size)
            fragments = ArrayList(it.channelList.size)

            // Names and fragments are added in the same order, so tab i pairs channel i's name
            // with its fragment; a null name becomes an empty title.
            for (i in it.channelList.indices) {
                channelNames!!.add(it.channelList[i].channelName ?: "")
                val info = it.channelList[i]
                val fragment = RightsFragment(info, info.channelName)
                fragments!!.add(fragment)
            }

            pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments!!,
                channelNames!!)
            mVP.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            // As many offscreen pages as channels keeps every channel fragment alive while
            // swiping.
            mVP.offscreenPageLimit = it.channelList.size
            mTabLayout.setupWithViewPager(mVP)
        }
    }

    // "-1" gives 0 and "3" gives 2; any other value must parse as an integer.
    fun getLevelIndex(): Int {
        return if (mbrLevel == "-1") {
            0
        } else {
            Integer.parseInt(mbrLevel) - 1
        }
    }

    // Needs officeInfo already stored by showOfficeInfo. Copies the first matching channel's
    // mbrLevel; with no match or an empty list mbrLevel ends as "-1". For codes [A, B] and "B",
    // the first pass sets "-1" and the second overwrites it with B's level.
    fun resolveMbrLevel(channelCode: String) {
        if (officeInfo!!.channelList.isNotEmpty()) {
            for (i in 0 until officeInfo!!.channelList.size) {
                if (officeInfo!!.channelList[i].channelCode == channelCode) {
                    mbrLevel = officeInfo!!.channelList[i].mbrLevel
                    return
                } else {
                    mbrLevel = "-1"
                }
            }
        } else {
            mbrLevel = "-1"
        }
    }
}
