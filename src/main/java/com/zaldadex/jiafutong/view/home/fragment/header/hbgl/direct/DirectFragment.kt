/*
 * Shows a pager of HbglListFragment tabs whose number depends on an OEM configuration. initView
 * asks the presenter for it, and the reply reaches showOemStatus, which forces status "2" when the
 * stored login type is "1". setupTabs then rebuilds the child fragments, the pager adapter and the
 * tab binding. Each child later posts a count event over the event bus, and onEvent writes that
 * count into the label of tab 0 or 1.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hbgl.direct

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.DevelopOfficeEvent
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.hbgl.hbgllist.HbglListFragment
import com.zaldadex.jiafutong.widgets.VerticalAlignTextSpan

@Suppress("DEPRECATION")
class DirectFragment() :
    LazyLoadFragment<DirectContract.View, DirectPresenter>(), DirectContract.View {

    /**
     * Throws at construction when the caller passes a null search type. The type is kept in the
     * arguments, which the system hands back to the fragment it restores through the no-arg constructor.
     */
    constructor(searchType: String?) : this() {
        arguments = Bundle().apply { putString("searchType", searchType!!) }
    }

    /**
     * One child per tab, in the same order as tabNameList; setupTabs refills it on every OEM
     * reply.
     */
    private val fragments = ArrayList<Fragment>()
    override fun getCurrentStatus(): String? = currentStatus
    private lateinit var tabNameList: Array<String>
    override fun getPageNum() = pageNum
    private var pageNum = 1

    private val singleTab = arrayOf("全部")
    private val tabsStatus0 = arrayOf("全部", "未认证")
    private val tabsStatus1 = arrayOf("全部", "未认证")
    private val currentStatus: String = "0"

    override fun createPresenter() = DirectPresenter()

    override fun showOemStatus(showStatus: String?) {
        LogUtils.debug("查询该机构的OEM是否拥有权益2.0：", showStatus)
        val loginType = SPUtils.getString("LOGIN_TYPE")
        // Login type "1" ignores the server status and uses "2", which takes the single-tab branch
        // and hides the tab strip.
        if (loginType == "1") {
            setupTabs("2")
        } else {
            setupTabs(showStatus)
        }
    }

    override fun showOemError(msg: String?) {
        LogUtils.debug("查询该机构的OEM是否拥有权益2.0_失败：", msg)
    }

    private fun setupTabs(showStatus: String?) {
        // Statuses "0" and "1" give two tabs; null, "2" and any other value give the single tab.
        when (showStatus) {
            "0" -> tabNameList = tabsStatus0
            "1" -> tabNameList = tabsStatus1
            else -> tabNameList = singleTab
        }
        // Cleared first so a repeated reply does not append a second set of children.
        fragments.clear()
        for (i in tabNameList.indices) {
            // Each child gets its tab index as a string ("0", "1") plus "0" as its third argument;
            // that index comes back as the searchType of the child's count event and picks the tab
            // onEvent relabels.
            fragments.add(HbglListFragment(getSearchType(), i.toString(), "0"))
        }

        // Only "2" hides the strip; a null or unknown status keeps a visible single tab.
        if (showStatus == "2") {
            (findCachedViewById(R.id.mTabLayout) as XTabLayout).visibility = View.GONE
        }
        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, tabNameList.toList())
        (findCachedViewById(R.id.mVp) as ViewPager).adapter = adapter
        adapter.notifyDataSetChanged()
        (findCachedViewById(R.id.mVp) as ViewPager).offscreenPageLimit = tabNameList.size //设置viewpager的缓存数
        (findCachedViewById(R.id.mTabLayout) as XTabLayout).setupWithViewPager(findCachedViewById(R.id.mVp) as ViewPager?)
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_message_2

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Only count events are handled; any event with this code is assumed to be a
        // DevelopOfficeEvent, and the cast throws otherwise.
        if (event.code == Constants.EventBusCode.directOfficeCountLoaded) {
            val event = event as DevelopOfficeEvent
            // searchType is the sending child's tab index; any value other than "0" or "1" changes
            // nothing.
            when (event.searchType) {
                "0" -> {
                    //全部
                    if ("0" == event.totalCount) {
                        val tabLayout = (findCachedViewById(R.id.mTabLayout) as XTabLayout).getTabAt(0)
                        tabLayout?.setText("全部")
                    } else {
                        // Example: count "15" gives "全部(15)"; the two-character label (indices 0
                        // to 2) gets the white style3 appearance, and "(15)" (2 to end) gets the
                        // 12dp vertical-align span.
                        val all = "全部(" + event.totalCount + ")"
                        val style = SpannableString(all)
                        val span = VerticalAlignTextSpan(DensityUtil.dip2px(context, 12f))
                        style.setSpan(span, 2, style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        style.setSpan(
                            TextAppearanceSpan(context, R.style.style3, context!!.resources.getColor(R.color.white)),
                            0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val tabLayout = (findCachedViewById(R.id.mTabLayout) as XTabLayout).getTabAt(0)
                        tabLayout?.setText(style)
                    }
                }
                "1" -> {
                    if ("0" == event.totalCount) {
                        val tabLayout = (findCachedViewById(R.id.mTabLayout) as XTabLayout).getTabAt(1)
                        tabLayout?.setText("未认证")
                    } else {
                        // Same layout with a three-character label: indices 0 to 3 are styled as
                        // the label and 3 to the end as the count.
                        val uncertified = "未认证(" + event.totalCount + ")"
                        val style = SpannableString(uncertified)
                        val span = VerticalAlignTextSpan(DensityUtil.dip2px(context, 12f))
                        style.setSpan(span, 3, style.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        style.setSpan(
                            TextAppearanceSpan(context, R.style.style3, context!!.resources.getColor(R.color.white)),
                            0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val tabLayout = (findCachedViewById(R.id.mTabLayout) as XTabLayout).getTabAt(1)
                        tabLayout?.setText(style)
                    }
                }
            }
        }
    }

    override fun getSearchType() = arguments?.getString("searchType")

    override fun initView() {
        super.initView()
        // The presenter's reply calls setupTabs, which rebuilds fragments, so this load is
        // expected once per view.
        presenter?.loadOemConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so a later view does not get stale references
        // from the cache.
        clearViewCache()
    }

    // 为了方便进行view的findViewById操作
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Each id is looked up in the current view and the result is cached; before a view exists it
     * returns null and caches nothing, and a cached null is looked up again on the next call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val parent = getView() ?: return null
            view = parent.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }
}
