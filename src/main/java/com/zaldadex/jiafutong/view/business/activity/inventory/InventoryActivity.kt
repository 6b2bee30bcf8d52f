/*
 * Shows details for one stock item in two tabs, activated and unactivated, each backed by its own
 * fragment in a ViewPager tied to a TabLayout. The item is read from the launch bundle in initData
 * and stays readable through getStockItem. The action bar's right text acts as a transfer button
 * that passes the item's product code and number to NavigationManager.openMachinery. When an event
 * with the machineryClosed code arrives, a refresh event is posted for the list on the tab that is
 * selected at that moment.
 */
package com.zaldadex.jiafutong.view.business.activity.inventory

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.business.StockInfoResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.RefreshEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.business.fragment.stock.activate.ActivateFragment
import com.zaldadex.jiafutong.view.business.fragment.stock.unActivate.UnActivatedFragment
import kotlinx.android.synthetic.main.business_activity_inventory.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 库存详情
 */
class InventoryActivity : BackBaseActivity<InventoryContract.View, InventoryPresenter>(), InventoryContract.View {

    /**
     * titles and fragments are matched by index: 0 is activated and 1 is unactivated.
     * onEventReceived relies on that same order when it maps a tab index to a refresh code.
     */
    private val titles = ArrayList<String>(2)
    private val fragments = ArrayList<Fragment>(2)
    /**
     * Read through getStockItem when the transfer text is clicked, so a later setStockItem changes
     * what is sent.
     */
    private var stockItem: StockInfoResponse.StockItemInfo? = null

    override fun createPresenter() = InventoryPresenter()

    override fun getLayoutId() = R.layout.business_activity_inventory

    fun showsActionBar() = true

    override fun initView() {
        super.initView()
        initTabs()
    }

    fun getStockItem(): StockInfoResponse.StockItemInfo? {
        return stockItem
    }

    fun setStockItem(stockItem: StockInfoResponse.StockItemInfo?) {
        this.stockItem = stockItem
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("库存详情")

        val bundle: Bundle? = this.argsBundle
        // The cast is to a nullable type, so a missing key leaves stockItem null and the click
        // sends null product values.
        stockItem = bundle?.getSerializable("Brand_STOCK_ITEM_INFO") as StockInfoResponse.StockItemInfo?

        mABC.rightTextView.setTextColor(Color.parseColor("#000000"))
        mABC.rightTextView.text = "转让"
        mABC.rightTextView.setOnClickListener {
            // The values are written into navBundle at click time, not when the screen is set up.
            navBundle?.putString("Choice_model_PRODUCT_CODE", getStockItem()?.productCode)
            navBundle?.putString("Choice_model_PRODUCT_SN", getStockItem()?.productNO)
            NavigationManager.openMachinery(this, navBundle)
        }
    }

    /**
     * 初始化TabLayout和ViewPager
     */
    private fun initTabs() {
        fragments.add(ActivateFragment())
        fragments.add(UnActivatedFragment())
        titles.clear()
        titles.add("已激活")
        titles.add("未激活")
        val adapter = MyFragmentPagerAdapter(supportFragmentManager!!, fragments, titles)
        mVP.adapter = adapter
        adapter.notifyDataSetChanged()
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun onEventReceived(event: BaseEvent) {
        super.onEventReceived(event)
        if (event.code == Constants.EventBusCode.machineryClosed) {
            // Example: with the second tab selected, index 1 posts unactivatedListRefresh; any
            // other index posts nothing.
            val index = mTabLayout.selectedTabPosition
            if (index == 0) {
                val refreshEvent = RefreshEvent()
                refreshEvent.code = Constants.EventBusCode.activatedListRefresh
                postEvent(refreshEvent)
            } else if (index == 1) {
                val refreshEvent = RefreshEvent()
                refreshEvent.code = Constants.EventBusCode.unactivatedListRefresh
                postEvent(refreshEvent)
            }
        }
    }

}
