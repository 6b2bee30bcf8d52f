/*
 * Shows three fragment pages (products, cart and orders awaiting payment) in a ViewPager tied to a
 * TabLayout, under a title taken from the launch bundle. It creates no presenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.spcg

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.goods.GoodsFragment
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.order.OrderFragment
import com.zaldadex.jiafutong.view.home.fragment.header.spcg.shopping.ShoppingFragment
import kotlinx.android.synthetic.main.home_activity_spcg.*

class SpcgActivity : BackBaseActivity<SpcgContract.View, SpcgPresenter>() , SpcgContract.View {
    private val titles: ArrayList<String> = ArrayList(3)
    override fun createPresenter(): SpcgPresenter?  = null

    private val fragments: ArrayList<Fragment> = ArrayList(3)

    override fun getLayoutId(): Int  = R.layout.home_activity_spcg

    private fun initViewPager() {
        fragments.add(GoodsFragment())
        fragments.add(ShoppingFragment())
        fragments.add(OrderFragment())
        // The titles are passed to the adapter in the same order as the three fragments above.
        titles.clear()
        titles.add("商品列表")
        titles.add("购物车")
        titles.add("待支付订单")
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        // A limit of 3 covers every other page, so all three fragments stay created while
        // switching tabs.
        mVP.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun initWindow() {
        super.initWindow()
        val title = argsBundle?.getString("HOME_TITLE")
        // A missing bundle, a missing key or a blank string falls back to the default mall title.
        if (title.isNullOrBlank()){
            setActionBarTitle("商城采购")
        }else{
            setActionBarTitle(title)
        }

        initViewPager()
    }
}
