/*
 * Lists the order menu entries passed in the launch arguments and opens the matching order screen
 * when one is tapped. initView fills the adapter from the "MANGAGE_LIST" parcelable list and sends
 * clicks to handleItemClick. That method drops fast repeat taps and then dispatches on business
 * code. Only when no code branch has returned does it look at the menu name. Every target receives
 * the shared navBundle, which each branch fills with its own keys before navigating.
 */
package com.zaldadex.jiafutong.view.mine.activity.orderMore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.MineMultiItem2Adapter
import kotlinx.android.synthetic.main.activity_order_manage_more.*

class OrdermanageMoreActivity : BaseActivity<MvpView, BasePresenter<MvpView>>() {

    // No presenter is created, so this screen works only from its launch arguments.
    override fun createPresenter(): BasePresenter<MvpView>? = null

    /**
     * 根据业务编码或订单菜单名称跳转到对应的订单页面
     */
    private fun handleItemClick(itemInfo: BusOrderMenuListResponse.PageBusOrderItemInfo) {
        //防止快速重复点击
        if (DoubleClickUtils.isFastClick()) {
            // A fast repeat tap is dropped before any bundle key is written.
            return
        }

        // Each known code navigates and returns, so it never reaches the name lookup below; a null
        // or unlisted code falls through to it.
        if (itemInfo.busCode != null) {
            //根据业务编码跳转
            when(itemInfo.busCode) {
                //办卡订单
                "8002" -> {
                    // Card orders and loan orders open the same statistics screen with different
                    // titles and codes; both set query and search type to "0" and leave the detail
                    // name empty.
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", "8002")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "办卡订单")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                    NavigationManager.openRiseDetailStatus(this, navBundle)
                    return
                }
                //贷款订单
                "8003" -> {
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "贷款订单")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                    // This branch only runs when busCode is "8003", so the value written here is
                    // always that code.
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", itemInfo.busCode)
                    navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                    NavigationManager.openRiseDetailStatus(this, navBundle)
                    return
                }
                "8006" -> {
                    // Codes 8006 and 8008 pass navBundle with no extra keys.
                    NavigationManager.openPayOrder(this, navBundle)
                    return
                }
                "8008" -> {
                    NavigationManager.openOrderList(this, navBundle)
                    return
                }
                //其他
                else -> {
                }
            }
        }

        // Reached only for a null or unlisted business code; a menu name other than these two does
        // nothing.
        when (itemInfo.orderMenuName) {
            //采购订单
            "采购订单" -> {
                //跳转时用一个app menu info 来传递订单信息
                val menuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                    itemInfo.uid, "", "", itemInfo.busCode, "", "", "采购订单", "", "", "采购订单", 0
                )
                // The trade order screen receives the order as a HomePageMenuInfo built from the
                // item's uid and business code, with the order name in two of its fields, and
                // opens on view index 0.
                navBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                navBundle?.putString("HOME_TITLE", "采购订单")
                navBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(this@OrdermanageMoreActivity, navBundle)
            }
            //商城订单
            "商城订单" -> {
                //跳转时用一个app menu info 来传递订单信息
                val menuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                    itemInfo.uid, "", "", itemInfo.busCode, "", "", "商城订单", "", "", "商城订单", 0
                )
                // Same as the purchase branch, but with the mall order name as the title and in
                // the menu info.
                navBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuInfo)
                navBundle?.putString("HOME_TITLE", "商城订单")
                navBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                NavigationManager.openTradeOrder(this@OrdermanageMoreActivity, navBundle)
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_manage_more

    override fun initView() {
        super.initView()

        // Tapping the action bar's left icon closes the screen.
        mABC?.leftIconView?.setOnClickListener { finish() }



        // This list is null when the arguments or the key are missing.
        var dataList: ArrayList<BusOrderMenuListResponse.PageBusOrderItemInfo>? = argsBundle?.getParcelableArrayList("MANGAGE_LIST")
        var mineAdapter = MineMultiItem2Adapter()


        mRV.adapter = mineAdapter
        mineAdapter.setNewData(dataList)

        mineAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (dataList?.size!! > 0) {
                // The click position indexes the same list that was handed to the adapter, so it
                // maps directly to the tapped entry.
                var itemInfo = dataList!![position] as BusOrderMenuListResponse.PageBusOrderItemInfo
                handleItemClick(itemInfo)
            }
        })


    }
}
