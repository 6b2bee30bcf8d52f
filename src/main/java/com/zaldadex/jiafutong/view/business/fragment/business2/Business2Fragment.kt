/*
 * Builds the business menu screen from the server's order menu list. A load runs once in initData
 * with a loading indicator and again on each pull-to-refresh. The presenter answers through
 * showOrderList, showOrderListError or onLoadFinished, and every one of these stops the refresh
 * spinner. showOrderList rebuilds the shared dataList into at most two groups, a fixed stock group
 * and a server-driven order group, and hands it to DynamicBusinessAdapter. Taps come back through
 * the OnClickItemViewClickListener callbacks, which write keys into the shared extras bundle and
 * then navigate.
 */
package com.zaldadex.jiafutong.view.business.fragment.business2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aspsine.irecyclerview.IRecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.business.DynamicBusinessResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.DynamicBusinessAdapter
import com.gyf.barlibrary.ImmersionBar

class Business2Fragment : BaseFragment<Business2Contract.View, Business2Presenter>(), Business2Contract.View,
    View.OnClickListener, OnClickItemViewClickListener {

    /**
     * This one instance is cleared and refilled on every successful load, and the same object is
     * handed to the adapter each time.
     */
    private var dataList = ArrayList<DynamicBusinessResponse.DynamicBusinessInfo>()
    /**
     * Created in initView; the later !! uses assume initView has already run.
     */
    private var adapter: DynamicBusinessAdapter? = null

    private var menuList: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>? = null
    private var currentMenuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_business_new_style
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this)
            .statusBarColor(R.color.colorTheme).fitsSystemWindows(true).statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<TextView>(R.id.toolbar_title).text = "业务"

        // The layout manager is set before the adapter, and setIAdapter is IRecyclerView's own
        // adapter setter.
        requireView().findViewById<IRecyclerView>(R.id.mRV).layoutManager = LinearLayoutManager(activity)
        adapter = DynamicBusinessAdapter()
        requireView().findViewById<IRecyclerView>(R.id.mRV).setIAdapter(adapter)

        // Item taps inside the list are routed back to this fragment's onMenuInfoClick and
        // onGroupItemClick.
        adapter!!.setOnClickItemViewClickListener(this)
    }

    override fun initData() {
        super.initData()

        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL)
            .setColorSchemeResources(R.color.common_tv_color_yellow)
        // The spinner is not scaled while it appears and rests 300 px from the top.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).setProgressViewEndTarget(false, 300)

        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                // Pull-to-refresh passes false because the swipe spinner already shows progress.
                // onLoadFinished, showOrderList or showOrderListError must clear it.
                override fun onRefresh() {
                    presenter?.run {
                        fetchOrderList(false)
                    }
                }
            })

        // IRecyclerView's own refresh header and load-more are off, so the outer
        // SwipeRefreshLayout owns the pull gesture and one request fetches the whole list.
        requireView().findViewById<IRecyclerView>(R.id.mRV).setRefreshEnabled(false)
        requireView().findViewById<IRecyclerView>(R.id.mRV).setLoadMoreEnabled(false)

        presenter?.run {
            // The first load passes true so the base request shows its loading indicator, since no
            // swipe spinner is visible yet.
            fetchOrderList(true)
        }
    }

    override fun createPresenter(): Business2Presenter? {
        return Business2Presenter()
    }

    override fun showOrderList(listInfo: BusOrderMenuListResponse.PageBusOrderListInfo) {
        // The spinner is stopped first, whatever the response contains.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false

        // Both groups are rebuilt from scratch, so repeated refreshes never stack duplicate
        // groups.
        dataList.clear()

        // 库存管理
        if (listInfo.stockMenuFlag == "0") {
            // The stock group is added only when stockMenuFlag equals "0". Any other value, null
            // included, leaves it out.
            val itemDataList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
            itemDataList.clear()

            // 我的库存
            val wdkc =
                HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "我的库存", "0", "0", "", R
                    .drawable.business_icon_wdkc_2)
            // 商品转让
            val spzr = HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "商品转让", "0", "0", "", R
                .drawable.business_icon_zrxj_2)
            // 入库记录
            val rkjl =
                HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "入库记录", "0", "0", "", R
                    .drawable.business_icon_rkjl_2)
            // 出库记录
            val ckjl = HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", "出库记录", "0", "0", "", R
                .drawable.business_icon_ckjl_2)

            // Each fixed entry has "-1" in the busCode slot, the fourth argument, so
            // onMenuInfoClick ignores it. Its name is one of the strings onGroupItemClick switches
            // on.
            itemDataList.add(wdkc)
            itemDataList.add(spzr)
            itemDataList.add(rkjl)
            itemDataList.add(ckjl)

            val tradeOrder =
                DynamicBusinessResponse.DynamicBusinessInfo("库存管理", itemDataList)
            dataList.add(tradeOrder)
        }

        // 如果有数据的话
        if (!listInfo.orderMenuList.isNullOrEmpty()) {

            // This group is added only when orderMenuList is neither null nor empty. For example,
            // three server entries give one "交易订单" group with three items, and an empty list drops
            // the group.
            val itemDataList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
            itemDataList.clear()

            // Server fields are copied in the constructor's slot order. The final 0 takes the
            // place of the drawable id that the fixed entries pass, and the server's menuImg goes
            // into the second slot.
            for (i in listInfo.orderMenuList!!.indices) {
                itemDataList.add(
                    HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        listInfo.orderMenuList!![i].uid,
                        listInfo.orderMenuList!![i].menuImg,
                        listInfo.orderMenuList!![i].busFlag,
                        listInfo.orderMenuList!![i].busCode,
                        listInfo.orderMenuList!![i].clientType,
                        listInfo.orderMenuList!![i].shareFlag,
                        listInfo.orderMenuList!![i].menuName,
                        listInfo.orderMenuList!![i].sort,
                        listInfo.orderMenuList!![i].buttonUrl,
                        listInfo.orderMenuList!![i].orderMenuName,
                        0
                    )
                )
            }

            // 交易订单
            val tradeOrder =
                DynamicBusinessResponse.DynamicBusinessInfo("交易订单", itemDataList)
            // After both checks dataList holds 0, 1 or 2 groups, with the stock group first
            // whenever both are present.
            dataList.add(tradeOrder)
        }

        // If neither condition held, the adapter receives an empty list and the screen is cleared.
        adapter!!.setNewData(dataList)
    }

    /**
     * On the error path only the spinner changes and the server message is toasted. The previous
     * list stays on screen.
     */
    override fun showOrderListError(msg: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false
        showToast(msg)
    }

    /**
     * Business2Presenter calls this from handleSpecial, and here it only stops the spinner.
     */
    override fun onLoadFinished() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSRL).isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // Each branch writes into the fragment's shared extras bundle before navigating, so keys
        // from an earlier tap stay in it. When extras is null every put is skipped, but navigation
        // still happens. Any other busCode, including the fixed entries' "-1", does nothing.
        when (menuInfo.busCode) {
            "8002" -> {
                // Both type keys are fixed at "0", while the bus code, title and detail name come
                // from the tapped item's busCode, orderMenuName and menuName.
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", menuInfo.busCode)
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", menuInfo.orderMenuName)
                extras?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", menuInfo.menuName)
                NavigationManager.openRiseDetailStatus(activity, extras)
            }

            "8005" -> {
                extras?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(activity, extras)
            }

            "9004001" -> {
                // 交易订单
                extras?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                // "8005" and this branch differ only in the view index passed to the trade order
                // screen, 0 or 1.
                extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 1)
                NavigationManager.openTradeOrder(activity, extras)
            }
        }
    }

    override fun onAppMenuClick(name: String?, funUrl: String?) {

    }

    private fun loadStaticMenus() {
        // 拿最新的组装
        dataList.clear()

        for (i in 0..2) {
            when (i) {
                0 ->              // 库存管理
                    addMenuGroup(0)

                1 ->                   // 交易订单
                    addMenuGroup(1)
            }
        }

        adapter!!.setNewData(dataList)
    }

    private fun addMenuGroup(iType: Int) {
        var itemInfo: DynamicBusinessResponse.DynamicBusinessInfo? = null
        when (iType) {
            0 -> {
                menuList = ArrayList()

                // 我的库存
                addMenuItem("我的库存", R.drawable.business_icon_wdkc)
                // 商品转让
                addMenuItem("商品转让", R.drawable.business_icon_zrxj)
                // 入库记录
                addMenuItem("入库记录", R.drawable.business_icon_rkjl)
                // 出库记录
                addMenuItem("出库记录", R.drawable.business_icon_ckjl)

                itemInfo = DynamicBusinessResponse.DynamicBusinessInfo("库存管理", menuList!!)
            }

            1 -> {
                menuList = ArrayList()

                // 商品订单
                addMenuItem("商品订单", R.drawable.business_icon_spdd)

                itemInfo = DynamicBusinessResponse.DynamicBusinessInfo("交易订单", menuList!!)
            }
        }

        dataList.add(itemInfo!!)
    }

    private fun addMenuItem(name: String, imgId: Int) {
        currentMenuInfo =
            HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "0", "-1", "", "0", name, "0", "0", "", imgId)
        menuList!!.add(currentMenuInfo!!)
    }

    override fun onGroupItemClick(groupCode: String?, menuName: String?) {
        // HOME_TITLE is written before the switch, so it is set even when groupCode matches no
        // case.
        extras?.putString("HOME_TITLE", menuName)

        when (groupCode) {
            "我的库存", "已出库" -> {
                NavigationManager.openBrand(activity, extras)
            }

            "商品转让" -> {
                NavigationManager.openMachinery(activity, extras)
            }

            "入库记录" -> {
                NavigationManager.openEntryRecord(activity, extras)
            }

            "出库记录" -> {
                NavigationManager.openOutRecord(activity, extras)
            }

            "商品订单" -> {
                // Both order branches set only the view index, 0 here and 1 for "权益订单". Any item
                // info left in extras by an earlier onMenuInfoClick is still there.
                extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(activity, extras)
            }

            "权益订单" -> {
                extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 1)
                NavigationManager.openTradeOrder(activity, extras)
            }
        }
    }
}
