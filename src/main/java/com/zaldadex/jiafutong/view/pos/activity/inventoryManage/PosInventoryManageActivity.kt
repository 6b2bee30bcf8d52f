/*
 * Hosts a two-page pager of inventory records, entry records first and out records second, with a
 * tab strip linked to it. The pages are built in initWindow, not initView. Selecting a tab copies
 * its text into the title bar, and the left icon closes the screen. The presenter adds no
 * behavior.
 */
package com.zaldadex.jiafutong.view.pos.activity.inventoryManage

import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.pos.fragment.entryRecord.EntryRecordFragment
import com.zaldadex.jiafutong.view.pos.fragment.outRecord.OutRecordFragment
import kotlinx.android.synthetic.main.activity_pos_inventory_manage.*

class PosInventoryManageActivity : BaseActivity<PosInventoryManageContract.View, PosInventoryManagePresenter>(), PosInventoryManageContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_pos_inventory_manage
    }

    override fun createPresenter(): PosInventoryManagePresenter? {
        return PosInventoryManagePresenter()
    }

    // The fragments and titles lists are parallel, so index 0 of each describes the first tab and
    // index 1 the second.
    private val fragments = ArrayList<Fragment>(2)
    private val titles = ArrayList<String>(2)
    private var pagerAdapter: MyFragmentPagerAdapter? = null

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        mABC.leftIconView.setOnClickListener {
            finish()
        }
    }
    override fun initWindow() {
        super.initWindow()
        initViewPager()
    }

    private fun initViewPager() {
        // The order of these adds fixes the page order, which must match the title order below.
        fragments.add(EntryRecordFragment())
        fragments.add(OutRecordFragment())

        titles.clear()
        titles.add("入库记录")
        titles.add("出库记录")

        pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, titles)

        // The adapter is attached before setupWithViewPager so the tabs can be built from its page
        // titles.
        mVP.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()

        mTabLayout.setupWithViewPager(mVP)

        // Only a selection change updates the title; unselecting or reselecting a tab does
        // nothing.
        mTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            // Shows the selected tab's text as the action bar title
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                mABC.titleTextView.text = tab?.getText()
            }
        })
    }
}
