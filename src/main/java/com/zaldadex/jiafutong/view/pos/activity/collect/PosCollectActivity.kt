/*
 * Hosts a two-tab POS collection screen, with a collect tab and a transaction-record tab, each
 * backed by a fragment that MyFragmentTabHost shows in the mPosFL container. initWindow sets up
 * the host, has initTabs add the tabs, selects the first tab and then registers the activity as
 * tab-change listener, which copies the tab title into the action bar. It also obtains a PosTool
 * on the first window init, and onDestroy unbinds and clears it. No presenter is created.
 */
package com.zaldadex.jiafutong.view.pos.activity.collect

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.pos.fragment.collect.PosCollectFragment
import com.zaldadex.jiafutong.view.pos.fragment.tradeDetail.TradeDetailFragment
import com.zaldadex.jiafutong.widgets.MyFragmentTabHost
import com.pos.fuyu.PosTool

class PosCollectActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>(), TabHost.OnTabChangeListener {

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId() = R.layout.pos_activity_pay

    //底部导航栏切换文字
    private val tabTitles = arrayOf("收款", "交易记录")

    //底部导航栏切换图标
    private val tabIcons = intArrayOf(R.drawable.quick_bottom_menu_collect_selector, R.drawable.quick_bottom_menu_ming_selector)

    //底部导航栏切换对应的碎片
    private val tabFragments: Array<Class<out BaseFragment<out MvpView, *>>> =
            arrayOf(PosCollectFragment::class.java, TradeDetailFragment::class.java)

    /**
     * 底部导航初始化
     */
    private fun initTabs() {
        // Titles, icons and fragment classes are paired by index, so the three arrays must keep
        // the same length and order.
        var tabCount = tabTitles.size
        var i = 0
        while (i < tabCount) {
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_quick, null)
            val tabText = view.findViewById<TextView>(R.id.tabText)
            val tabImage = view.findViewById<ImageView>(R.id.tabImage)
            tabText.text = tabTitles[i]
            tabImage.setImageResource(tabIcons[i])
            // The tab title doubles as its tag, which onTabChanged receives and shows as the
            // action-bar title.
            val tabSpec = findViewById<MyFragmentTabHost>(R.id.mPosMft)?.newTabSpec(tabTitles[i])?.setIndicator(view)
            findViewById<MyFragmentTabHost>(R.id.mPosMft)?.addTab(tabSpec!!, tabFragments[i], null)
            findViewById<MyFragmentTabHost>(R.id.mPosMft)?.setClipChildren(false)
            // The host's tag is overwritten on every pass, so after the loop it holds the last
            // index, 1.
            findViewById<MyFragmentTabHost>(R.id.mPosMft)?.tag = i//设置位置
            i++
        }
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("收款")
    }

    override fun initWindow() {
        super.initWindow()
        // Setup runs before initTabs, so the host already has the fragment manager and the mPosFL
        // container when tabs are added.
        findViewById<MyFragmentTabHost>(R.id.mPosMft)?.setup(this, supportFragmentManager, R.id.mPosFL)//绑定Fragment

        findViewById<MyFragmentTabHost>(R.id.mPosMft)?.tabWidget?.dividerDrawable = null

        findViewById<MyFragmentTabHost>(R.id.mPosMft)?.setBackgroundColor(resources.getColor(R.color.white))

        initTabs()

        findViewById<MyFragmentTabHost>(R.id.mPosMft)?.currentTab = 0  //设置默认一个选项卡


        // The listener is registered after tab 0 is chosen, so that default selection does not
        // call onTabChanged. The initial title comes from initView instead.
        findViewById<MyFragmentTabHost>(R.id.mPosMft)?.setOnTabChangedListener(this)

        // The null check keeps a repeated initWindow call from replacing a PosTool that is already
        // held.
        if (posTool == null) {
            posTool = PosTool.get(this)
        }
    }


    var posTool: PosTool? = null

    override fun onDestroy() {
        super.onDestroy()
        // PosTool is unbound and the reference dropped, so nothing keeps using it after the
        // activity is destroyed.
        if (posTool != null) {
            posTool!!.unbind()
            posTool = null
        }
    }


    override fun onTabChanged(tabId: String?) {
        setActionBarTitle(tabId)
    }

}
