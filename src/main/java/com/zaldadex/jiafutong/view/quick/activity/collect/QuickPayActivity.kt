/*
 * Hosts a two-tab screen whose tabs switch between two fragments inside the container mQuickFL.
 * Three parallel arrays give each tab its title, icon selector and fragment class. initWindow sets
 * up the tab host, then initTabs builds one tab per array index, then the first tab is selected.
 * This order matters: the host must be set up before tabs are added, and tabs must exist before a
 * current tab is chosen. No presenter is used.
 */
package com.zaldadex.jiafutong.view.quick.activity.collect

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.quick.fragment.collect.QuickCollectFragment
import com.zaldadex.jiafutong.view.quick.fragment.mine.QuickMineFragment
import kotlinx.android.synthetic.main.quick_activity_pay.*

class QuickPayActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun getLayoutId(): Int = R.layout.quick_activity_pay

    override fun initView() {
        super.initView()
        setActionBarTitle("刷脸支付")
    }

    // Titles, icons and fragment classes are matched by index, so all three arrays must keep the
    // same length and order.
    private val tabTitles = arrayOf("收款", "我的")
    private val tabIcons = intArrayOf(R.drawable.quick_bottom_menu_collect_selector
                                        ,R.drawable.quick_bottom_menu_ming_selector)

    private val tabFragments = arrayOf(QuickCollectFragment::class.java
                                        ,QuickMineFragment::class.java)


    override fun initWindow() {
        super.initWindow()
        mQuickMft?.setup(this,supportFragmentManager,R.id.mQuickFL)
        mQuickMft?.tabWidget?.dividerDrawable = null
        mQuickMft?.setBackgroundColor(resources.getColor(R.color.white))
        initTabs()
        mQuickMft?.setCurrentTab(0)
    }

    private fun initTabs() {
        val count = tabTitles.size
        for (i in 0 until count) {
            val tabItemView = LayoutInflater.from(this).inflate(R.layout.tab_item_quick, null)
            val title: TextView = tabItemView.findViewById<TextView>(R.id.tabText)
            title.text = tabTitles[i]
            val icon: ImageView = tabItemView.findViewById<ImageView>(R.id.tabImage)
            icon.setImageResource(tabIcons[i])

            // The title also serves as the tab's tag, so titles must stay distinct.
            val tabSpec = mQuickMft?.newTabSpec(tabTitles[i])?.
                setIndicator(tabItemView)
            mQuickMft?.addTab(tabSpec!!, tabFragments[i], null)
            mQuickMft?.setClipChildren(false)
            mQuickMft?.tag = i
        }
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }


}
