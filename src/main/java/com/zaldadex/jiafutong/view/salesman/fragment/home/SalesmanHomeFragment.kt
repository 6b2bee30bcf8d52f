/*
 * Drives the salesman home screen. It shows a grid of four shortcuts that open other screens, a
 * count-and-amount table switched by a today/week/month tab, and a row of new-merchant counts. The
 * presenter fetches the auth URL and the statistics in onStart, and fetches those plus the banner
 * on pull-to-refresh. Its results come back through the View callbacks. The last statistics are
 * cached in statisticsInfo, and the wechat auth URL in wechatRealAuthUrl. Switching tabs redraws
 * from the cached statistics without a new request, and a shortcut tap reads the cached URL.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.model.data.college.QueryWechatMerchantRealAuth
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse
import com.zaldadex.jiafutong.model.data.salesman.SalemanDataInfo
import com.zaldadex.jiafutong.model.data.salesman.StatisticsForSalemanResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.adapter.SalesmanHomeDataAdapter
import com.zaldadex.jiafutong.view.salesman.adapter.SalesmanHomeTopAdapter

class SalesmanHomeFragment : BaseFragment<SalesmanHomeContract.View, SalesmanHomePresenter>(),
    SalesmanHomeContract.View, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shared by showStatistics and the tab listener. While it is null, each period value renders
     * as the text "null", because toString is called on the null result of the safe call.
     */
    private var statisticsInfo: StatisticsForSalemanResponse.StatisticsForSalemanInfo? = null
    /**
     * Each title is also the key that onItemClick matches on. Renaming an entry here without
     * changing the matching branch there makes that shortcut do nothing.
     */
    private val MTABTITLS = arrayOf("商户入网", "商户列表", "微信认证", "商户邀请")
    private val topData = ArrayList<HomeTopResponse.HomeTopInfo>()
    /**
     * Paired with MTABTITLS by index, so both arrays must keep four entries in the same order.
     */
    private val topIcons = arrayOf(
        R.drawable.icon_salesman_merchant, R.drawable.icon_salesman_manage,
        R.drawable.icon_salesman_wx, R.drawable.icon_mer_share
    )
    /**
     * Stays empty until showWechatAuth receives a successful auth response.
     */
    private var wechatRealAuthUrl = ""
    private var dataAdapter = SalesmanHomeDataAdapter()
    private var merAdapter = SalesmanHomeDataAdapter()

    /**
     * Looks the view up again on every access, so it throws if used before the fragment view
     * exists or after it is destroyed.
     */
    private val tabLayout: XTabLayout get()= requireView().findViewById(R.id.mTabLayout)

    override fun createPresenter(): SalesmanHomePresenter? {
        return SalesmanHomePresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_salesman


    override fun initView() {
        super.initView()
        // Builds the four shortcut items by pairing each title with the icon at the same index.
        // The range 0..3 matches the four-element arrays.
        for (i in 0..3) {
            topData.add(HomeTopResponse.HomeTopInfo(MTABTITLS[i], topIcons[i]))
        }
        val topAdapter = SalesmanHomeTopAdapter()
        topAdapter.setNewData(topData)
        topAdapter.setOnItemClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.mRV).adapter = topAdapter

        requireView().findViewById<RecyclerView>(R.id.mRVdata).adapter = dataAdapter

        requireView().findViewById<RecyclerView>(R.id.mRVmer).adapter = merAdapter

        tabLayout.addTab(tabLayout.newTab().setText("今日"))
        tabLayout.addTab(tabLayout.newTab().setText("本周"))
        tabLayout.addTab(tabLayout.newTab().setText("本月"))

        // Only onTabSelected does work. Reselecting the current tab does not redraw. Positions 0,
        // 1 and 2 map to the today, week and month fields of the cached statistics.
        tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null && tab.position == 0) {
                    val tDatas = listOf<SalemanDataInfo>(
                        SalemanDataInfo("笔数(笔)", statisticsInfo?.todayOrderNum.toString()),
                        SalemanDataInfo("金额（元）", statisticsInfo?.todayOrderAmt.toString())
                    )
                    dataAdapter.setNewData(tDatas)
                } else if (tab != null && tab.position == 1) {
                    val tDatas = listOf<SalemanDataInfo>(
                        SalemanDataInfo("笔数(笔)", statisticsInfo?.currWeekOrderNum.toString()),
                        SalemanDataInfo("金额（元）", statisticsInfo?.currWeekOrderAmt.toString())
                    )
                    dataAdapter.setNewData(tDatas)
                } else if (tab != null && tab.position == 2) {
                    val tDatas = listOf<SalemanDataInfo>(
                        SalemanDataInfo("笔数(笔)", statisticsInfo?.currMonthOrderNum.toString()),
                        SalemanDataInfo("金额（元）", statisticsInfo?.currMonthOrderAmt.toString())
                    )
                    dataAdapter.setNewData(tDatas)
                }
                // Runs even when no branch matched, such as a null tab. In that case the adapter
                // just redraws its current data.
                dataAdapter.notifyDataSetChanged()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
        super.initData()
        // Refresh is wired here, while the first load happens in onStart. The banner is therefore
        // only fetched after a pull-to-refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).setOnRefreshListener(this)
        requireView().findViewById<ImageView>(R.id.mBanner).setOnClickListener {
            NavigationManager.openMaterialShare(activity, extras)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the top adapter registers this listener, so every item here is a HomeTopInfo.
        val dtade = adapter?.data?.get(position) as HomeTopResponse.HomeTopInfo
        when (dtade.name) {
            "商户入网" -> NavigationManager.openSalesmanMerchantAccess(activity, extras)
            "商户列表" -> NavigationManager.openSalesmanMerchantList(activity, extras)
            "商户邀请" -> NavigationManager.openMaterialShare(activity, extras)
            "微信认证" -> {
                // Stores the last received auth URL under WechatRealAuthUrl in extras before
                // opening the certification screen. The URL is empty if no auth response has
                // succeeded yet.
                val mainBundle = extras
                mainBundle?.putString("WechatRealAuthUrl", wechatRealAuthUrl)
                NavigationManager.openCustoMerchCertificat(activity, extras)
            }
        }
    }

    override fun showStatistics(data: StatisticsForSalemanResponse.StatisticsForSalemanInfo) {
        statisticsInfo = data
        // Caches the data first, so later tab switches can redraw without waiting for another
        // request.
        requireView().findViewById<TextView>(R.id.mMerNum).setText(statisticsInfo?.merNum)

        // Chooses the period from the currently selected tab. For example, with the week tab
        // selected, the table shows currWeekOrderNum and currWeekOrderAmt.
        if (tabLayout.selectedTabPosition == 0) {
            val tDatas = listOf<SalemanDataInfo>(
                SalemanDataInfo("笔数(笔)", statisticsInfo?.todayOrderNum.toString()),
                SalemanDataInfo("金额（元）", statisticsInfo?.todayOrderAmt.toString())
            )
            dataAdapter.setNewData(tDatas)
        } else if (tabLayout.selectedTabPosition == 1) {
            val tDatas = listOf<SalemanDataInfo>(
                SalemanDataInfo("笔数(笔)", statisticsInfo?.currWeekOrderNum.toString()),
                SalemanDataInfo("金额（元）", statisticsInfo?.currWeekOrderAmt.toString())
            )
            dataAdapter.setNewData(tDatas)
        } else if (tabLayout.selectedTabPosition == 2) {
            val tDatas = listOf<SalemanDataInfo>(
                SalemanDataInfo("笔数(笔)", statisticsInfo?.currMonthOrderNum.toString()),
                SalemanDataInfo("金额（元）", statisticsInfo?.currMonthOrderAmt.toString())
            )
            dataAdapter.setNewData(tDatas)
        }
        dataAdapter.notifyDataSetChanged()

        // Each count gets a plus prefix. For example, a todayMerNum of 3 displays as +3.
        val merDatas = listOf<SalemanDataInfo>(
            SalemanDataInfo("今日新增(户)", "+" + data.todayMerNum),
            SalemanDataInfo("本月新增(户)", "+" + data.currMonthMerNum)
        )
        merAdapter.setNewData(merDatas)
        merAdapter.notifyDataSetChanged()
    }

    override fun showStatisticsError(msg: String) {
    }

    override fun showBanner(data: BannerMouldResponse.BannerMouldInfo) {
    }

    override fun showBannerError(msg: String?) {
    }

    override fun showWechatAuth(data: QueryWechatMerchantRealAuth.QueryWechatMerchantRealAuthInfo) {
        // Only the URL is kept, and it is read when the auth shortcut is tapped.
        wechatRealAuthUrl = data.wechatRealAuthUrl
    }

    override fun showWechatAuthError(msg: String?) {
    }

    override fun onRefresh() {
        // The spinner is hidden at once rather than after the requests finish.
        view?.findViewById<SwipeRefreshLayout>(R.id.mSRL)?.isRefreshing = false
        // These calls pass false as the loading flag, while onStart passes true.
        presenter?.loadWechatAuth(false)
        presenter?.loadStatistics(false)
        presenter?.loadBanner(false)
    }

    override fun onStart() {
        super.onStart()
        // Reloads auth and statistics each time the fragment becomes visible again, not only on
        // first creation.
        presenter?.loadWechatAuth(true)
        presenter?.loadStatistics(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
