/*
 * Shows a member-upgrade screen with one tab per member channel and the user's level in the
 * selected channel. On start it asks the presenter for office info. When that arrives it is stored
 * and member info is requested. The member channels then become BannerFragment pages in a
 * ViewPager bound to a TabLayout. Selecting a page looks up its channel code in the stored office
 * info to fill the level texts, and a member-refresh event restarts the same chain.
 */
package com.zaldadex.jiafutong.view.home.activity.header.hysj

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse.MemberChannelInfo
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse.MemberInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse.ChannelInfo
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse.OfficeInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.MemberEvent
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hysj.BannerFragment
import com.zaldadex.jiafutong.utils.Constants
import kotlinx.android.synthetic.main.home_activity_hysj.*

class HysjActivity : BackBaseActivity<HysjContract.View, HysjPresenter>(), HysjContract.View {
    // Parallel lists: index i of each holds the fragment and tab title for channel i, and both are
    // rebuilt in full on every setupChannelPages call.
    private var channelFragments: ArrayList<Fragment>? = null
    private var channelNames: ArrayList<String>? = null
    private var pagerAdapter: MyFragmentPagerAdapter? = null
    // Set by showOfficeInfo before member info is requested, so within this class showChannelLevel
    // only runs after it is filled; its non-null assertions rely on that order.
    private var officeInfo: OfficeInfo? = null
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("会员升级")
    }

    // Returning true lets onEventReceived receive the member-refresh event.
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.home_activity_hysj

    override fun initView() {
        super.initView()
        // First step of the load chain, since office info must exist before member channels can be
        // matched to levels.
        presenter?.loadOfficeInfo()
    }

    // An empty channel list leaves any existing pages as they are.
    override fun showMemberInfo(memberInfo: MemberInfoResponse.MemberInfo) {
        if (memberInfo.channelList.isNotEmpty()) {
            setupChannelPages(memberInfo)
        }
    }

    private fun setupChannelPages(memberInfo: MemberInfo) {
        if (memberInfo.channelList.isNotEmpty()) {
            // 初始化所有头部名称
            channelNames = ArrayList(memberInfo.channelList.size)
            // 初始化所有Fragment的集合
            channelFragments = ArrayList(memberInfo.channelList.size)
            // 遍历所有渠道，并对每个渠道创建一个BannerFragment添加到ArrayList中
            for (ct in 0 until memberInfo.channelList.size) {
                val changleName = memberInfo.channelList[ct].channelName
                // A null or empty name becomes "" as the tab title, while the fragment receives
                // the name unchanged.
                channelNames!!.add(if (changleName.isNullOrEmpty()) "" else changleName)
                channelFragments!!.add(
                    BannerFragment(
                        memberInfo.channelList[ct] as MemberChannelInfo,
                        changleName
                    )
                )
            }
            pagerAdapter = MyFragmentPagerAdapter(
                supportFragmentManager!!,
                channelFragments!!,
                channelNames!!
            )
            mVP.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            // 缓存所有渠道页面
            mVP.offscreenPageLimit = memberInfo.channelList.size
            // 把ViewPager和TabLayout相绑定
            mTabLayout.setupWithViewPager(mVP)
            // Each page is the channel at the same index in channelList, so a page change
            // re-resolves the level for that channel.
            mVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (memberInfo.channelList.isNotEmpty()) {
                        showChannelLevel((memberInfo.channelList[position] as MemberChannelInfo).channelCode!!)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // The pager opens on its page without a selection, so that page's level is shown here.
            showChannelLevel((memberInfo.channelList[mVP.currentItem] as MemberChannelInfo).channelCode ?: "")
        }
    }

    override fun showOfficeInfo(officeInfo: OfficeInfo) {
        this.officeInfo = officeInfo
        presenter?.loadMemberInfo()
    }

    /**
     * 获取会员等级文本
     */
    fun getVipLevel(): String? {
        // Returns the level text currently shown by showChannelLevel, which is "非" when no office
        // channel matched.
        return mVipLevel.text.toString()
    }

    /**
     * 显示对应渠道的会员等级信息
     */
    fun showChannelLevel(channelCode: String) {
        // Matches by channel code. For example, with office channels [B with mbrLevel "2", mbrName
        // "Gold"], code "B" shows "2" and " (Gold)" with mLevelTV visible. Code "A" finds no
        // match, so it shows "非" "会员" with mLevelTV hidden. An empty office list changes nothing.
        if (officeInfo!!.channelList.isNotEmpty()) {
            for (i in 0 until officeInfo!!.channelList.size) {
                if ((officeInfo!!.channelList[i] as ChannelInfo).channelCode == channelCode) {
                    mLevelTV.visibility = View.VISIBLE
                    mVipLevel.text =
                        (officeInfo!!.channelList[i] as ChannelInfo).mbrLevel
                    mVipLevel2.text =
                        " (${(officeInfo!!.channelList[i] as ChannelInfo).mbrName})"
                    break
                } else {
                    // Defaults are written for each non-matching entry. A later match overwrites
                    // them and breaks, so they remain only when no entry matches.
                    mVipLevel.text =
                        "非"
                    mVipLevel2.text =
                        "会员"
                    mLevelTV.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun showErrorMessage(codeMsg: String) {
        showToast(codeMsg)
    }

    override fun createPresenter(): HysjPresenter? {
        return HysjPresenter()
    }

    // When refreshData is true, this reloads office info, which again triggers loadMemberInfo and
    // rebuilds the channel pages.
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            // 会员数据刷新事件
            Constants.EventBusCode.memberRefresh -> {
                if ((event as MemberEvent).refreshData) {
                    presenter?.loadOfficeInfo()
                }
            }

        }

    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }
}
