/*
 * Shows orders as five swipeable pages under a tab bar, each page an OrderListFragment built with
 * its own status code. initWindow sets the title, fills the fragment and title lists, hands them
 * to MyFragmentPagerAdapter, links the tab bar to the pager and loads the first page. Picking a
 * tab then tells the fragment at that index to refresh. The presenter adds no behaviour of its own
 * here.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.orderList

import android.os.Bundle
import android.os.PersistableBundle
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.orderList.OrderListFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity<OrderListContract.View, OrderListPresenter>(), OrderListContract.View {

    override fun createPresenter(): OrderListPresenter? {
        return OrderListPresenter()
    }

    override fun initView() {
        super.initView()

        // The back icon in the action bar closes the screen.
        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }

    override fun initWindow() {
        super.initWindow()
        // The default title is used when there is no launch bundle or it lacks this key.
        mABC.titleTextView.text = argsBundle?.getString("COMMON_STATISTICAL_FRAGMENT_TITLE") ?: "商城订单"
        fragments.clear()
        // The order of the adds fixes page positions, so index 0 ("4") is the page under the first
        // title.
        fragments.add(OrderListFragment("4"))
        fragments.add(OrderListFragment("0"))
        fragments.add(OrderListFragment("1"))
        fragments.add(OrderListFragment("2"))
        fragments.add(OrderListFragment("3"))

        // The titles must match the fragments one to one, in the same order, because the adapter
        // pairs them by index.
        titles.clear()
        titles.add("全部")
        titles.add("待付款")
        titles.add("待发货")
        titles.add("已发货")
        titles.add("已取消")

        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        vpOrder.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        // A limit of 5 covers every page on either side, so all five fragments are kept once
        // created.
        vpOrder.setOffscreenPageLimit(5)
        mTabLayout.setupWithViewPager(vpOrder)
        // setupWithViewPager already selects tab 0 before the listener below exists, so
        // onTabSelected never fires for it and the first page is loaded here.
        fragments[0].refreshOrders()
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            //tab重新选择时
            override fun onTabReselected(tab: TabLayout.Tab?) {
                showToast(tab?.position.toString())
            }

            //tab未被选择时
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            //tab被选择时
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used directly as the index into fragments, which works
                // because tabs come from the same list.
                fragments[tab?.position!!].refreshOrders()
            }
        })
    }

    private var pagerAdapter: MyFragmentPagerAdapter? = null
    private val titles = ArrayList<String>(5)
    // Rebuilt from scratch on each setup; the tab listener always reads the current contents.
    private val fragments = ArrayList<OrderListFragment>(5)

    // Rebuilds the same pages, titles and adapter as initWindow after state is restored, and
    // drops initWindow's tab listener so a tab change refreshes once.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        fragments.clear()
        fragments.add(OrderListFragment("4"))
        fragments.add(OrderListFragment("0"))
        fragments.add(OrderListFragment("1"))
        fragments.add(OrderListFragment("2"))
        fragments.add(OrderListFragment("3"))

        titles.clear()
        titles.add("全部")
        titles.add("待付款")
        titles.add("待发货")
        titles.add("已发货")
        titles.add("已取消")

        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        vpOrder.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        vpOrder.setOffscreenPageLimit(5)
        mTabLayout.clearOnTabSelectedListeners()
        mTabLayout.setupWithViewPager(vpOrder)
        fragments[0].refreshOrders()
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            //tab重新选择时
            override fun onTabReselected(tab: TabLayout.Tab?) {
                showToast(tab?.position.toString())
            }

            //tab未被选择时
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            //tab被选择时
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragments[tab?.position!!].refreshOrders()
            }
        })
    }

    // Only forwards to the base class; nothing extra is saved.
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

}
