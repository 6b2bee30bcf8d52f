/*
 * Builds the team screen's tabs once the rights status arrives, and keeps the tab titles showing
 * their counts. initView asks TeamPresenter for the status. The answer, or the stored login type,
 * picks the tab names, and each tab gets its own HbglTeamListFragment in the pager. A failed query
 * only logs, so no tabs are built. Later teamOfficeCountLoaded events rewrite the title of the
 * first or second tab.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.team

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.DevelopOfficeEvent
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist.HbglTeamListFragment
import com.zaldadex.jiafutong.widgets.VerticalAlignTextSpan
import kotlinx.android.synthetic.main.home_fragment_message_2.*

 class TeamFragment() : LazyLoadFragment<TeamContract.View, TeamPresenter>(),TeamContract.View {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(searchType: String?) : this() {
        arguments = Bundle().apply { putString("searchType", searchType) }
    }

    private var fragments = ArrayList<Fragment>()
    // The presenter reads this through getPage, and nothing in this class changes it from 1.
    private var page: Int = 1


    // This one-tab set is used for any status other than "0" or "1", including the "2" forced for
    // login type "1".
    private var allTabNames = arrayOf("全部")
    private var tabNamesWithAll = arrayOf("全部","未认证")
    private var tabNamesPending = arrayOf("全部","未认证")

    private lateinit var tabNameList:Array<String>

    // This value reaches the presenter through getStatus, and this class never reassigns it.
    private var status = "0"
    override fun getStatus(): String? {
        return status
    }

    override fun getPage(): Int {
        return page
    }

    override fun getSearchType(): String? {
        return arguments?.getString("searchType")
    }

    override fun createPresenter(): TeamPresenter? {
        return TeamPresenter()
    }

    override fun initView() {
        super.initView()
        // The tabs are built only in this query's callback, not here.
        presenter?.queryOemRights()
    }

    override fun onShowStatusLoaded(showStatus: String?) {
        LogUtils.debug("查询该机构的OEM是否拥有权益2.0：", showStatus)
        val loginType = SPUtils.getString("LOGIN_TYPE")
        // Login type "1" ignores the returned status and gets the single tab with the tab strip
        // hidden.
        if (loginType == "1"){
            setupTabs("2")
        } else {
            setupTabs(showStatus)
        }
    }

    override fun onShowStatusFailed(msg: String?) {
        LogUtils.debug("查询该机构的OEM是否拥有权益2.0_失败：", msg)
    }

    //初始化 TabLayout
     private fun setupTabs(msg: String?) {
        tabNameList = when (msg) {
            "0" -> {
                tabNamesWithAll
            }
            "1" -> {
                tabNamesPending
            }
            else -> {
                allTabNames
            }
        }
         fragments.clear()
         for (i in tabNameList.indices) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabNameList[i]))
            // Each tab's index, as a string, goes to its list fragment along with the search type
            // and "1".
            fragments.add(HbglTeamListFragment(getSearchType(), i.toString(),"1"))

        }
         // Only the forced "2" hides the tab strip, and its single page still shows.
         if (msg == "2"){
             mTabLayout.visibility = View.GONE
         }
        val mAdapter = MyFragmentPagerAdapter(childFragmentManager, fragments, tabNameList.toList())
        mVp.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // A limit equal to the tab count keeps every page alive instead of rebuilding pages that
        // go off screen.
        mVp.offscreenPageLimit = tabNameList.size
        // Linking after the adapter is set lets the tab strip take its tabs from the adapter's
        // page titles.
        mTabLayout.setupWithViewPager(mVp)
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event.code){
            Constants.EventBusCode.teamOfficeCountLoaded -> {
                val msg = event as DevelopOfficeEvent
                // The event's searchType is the tab index, and a count of "0" brings back the bare
                // label.
                when(msg.searchType){
                    "0" -> {///tab - 0：全部
                        if (msg.totalCount == "0"){
                            mTabLayout.getTabAt(0)?.setText("全部")
                        } else {
                            val username = "全部(${msg.totalCount})"
                            val ssb = SpannableString(username)
                            val offset = DensityUtil.dip2px(context, 12f)
                            // For "全部(12)", which has length 6, characters 2 to 6 hold "(12)" and
                            // get the vertical shift, while characters 0 to 2 keep the styled
                            // label.
                            ssb.setSpan( VerticalAlignTextSpan(offset),2,ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ssb.setSpan(TextAppearanceSpan(context,R.style.style3,context!!.resources.getColor(R.color.white)),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            mTabLayout.getTabAt(0)?.setText(ssb)

                        }
                    }
                    "1" -> {///tab - 1：未认证
                        if (msg.totalCount == "0"){
                            mTabLayout.getTabAt(1)?.setText("未认证")
                        } else {
                            val username = "未认证(${msg.totalCount})"
                            val ssb = SpannableString(username)
                            val offset = DensityUtil.dip2px(context, 12f)
                            // This label is three characters long, so for "未认证(5)" the split moves
                            // to index 3.
                            ssb.setSpan( VerticalAlignTextSpan(offset),3,ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ssb.setSpan(TextAppearanceSpan(context,R.style.style3,context!!.resources.getColor(R.color.white)),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            mTabLayout.getTabAt(1)?.setText(ssb)
                        }
                    }
                }
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message_2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
