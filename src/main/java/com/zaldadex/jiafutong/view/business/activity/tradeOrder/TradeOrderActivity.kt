/*
 * Shows one order list in a pager with the tab strip hidden: MachinesFragment when currentView is
 * 0, MemberFragment for any other value. The action bar title comes from the serialized menu item,
 * with a fixed fallback title for each case. initWindow reads the launch bundle into currentView
 * and menuInfo, then initViewPager builds the adapter from them. The paired presenter adds no
 * behaviour.
 */
package com.zaldadex.jiafutong.view.business.activity.tradeOrder

import android.view.View
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.business.fragment.tradeOrder.machines.MachinesFragment
import com.zaldadex.jiafutong.view.business.fragment.tradeOrder.member.MemberFragment
import kotlinx.android.synthetic.main.business_activity_trade_order.*

class TradeOrderActivity : BackBaseActivity<TradeOrderContract.View, TradeOrderPresenter>(),
        TradeOrderContract.View {

    // These two lists are handed together to MyFragmentPagerAdapter and hold one page each after
    // initViewPager runs.
    private val titles = ArrayList<String>(3)
    private val fragments = ArrayList<Fragment>(3)
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null
    // 0 selects the goods order page; any other value selects the membership order page.
    private var currentView = 0


    private fun initViewPager() {

        mTabLayout.visibility = View.GONE
        titles.clear()

        // Only the page selected by currentView is shown
        if (currentView == 0){
            fragments.add(MachinesFragment())
            titles.add("购买商品订单")
            // The menu item's orderMenuName wins; a null menuInfo or a null name falls back to the
            // fixed title.
            setActionBarTitle(menuInfo?.orderMenuName ?: "采购订单")
        }else{
            fragments.add(MemberFragment())
            titles.add("购买会员订单")
            setActionBarTitle(menuInfo?.orderMenuName ?: "权益订单")
        }

        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        /** 设置viewpager */
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)

        mVP.setCurrentItem(currentView, true)
    }

    override fun createPresenter(): TradeOrderPresenter? = TradeOrderPresenter()

    override fun initWindow() {
        super.initWindow()
        // getInt returns 0 for a missing key, and a null bundle also gives 0, so the default page
        // is MachinesFragment.
        currentView = argsBundle?.getInt("Business_TRADE_ORDER_CURRENT_VIEW") ?: 0
        // The cast is to a non-null type, so the bundle must carry a HomePageMenuInfo under this
        // key or this line throws.
        menuInfo = argsBundle?.getSerializable("Business_TRADE_ORDER_ITEM_INFO") as HomePageAppMenuInfoResponse.HomePageMenuInfo

        // This must run after both fields are set, because initViewPager reads currentView and
        // menuInfo.
        initViewPager()
    }

    override fun getLayoutId(): Int = R.layout.business_activity_trade_order
}
