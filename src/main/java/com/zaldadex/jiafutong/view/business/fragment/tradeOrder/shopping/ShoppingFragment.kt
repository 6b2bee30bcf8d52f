/*
 * Shows a vertical list of trade orders inside a lazily loaded fragment. initView builds ten
 * TradeOrderInfo entries locally and hands them to a ShoppingAdapter on mRV. No presenter supplies
 * the list, and createPresenter returns null.
 */
package com.zaldadex.jiafutong.view.business.fragment.tradeOrder.shopping

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.business.TradeOrderResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.business.adapter.ShoppingAdapter
import kotlinx.android.synthetic.main.business_fragment_trade_order.*
import java.util.Random

class ShoppingFragment : LazyLoadFragment<ShoppingContract.View, ShoppingPresenter>(), ShoppingContract.View {

    /**
     * Holds the rows bound to the adapter. It lives as long as the fragment, so initRecyclerView
     * clears it first to keep repeated calls at ten rows.
     */
    private val tradeOrderList = ArrayList<TradeOrderResponse.TradeOrderInfo>()

    /**
     * Fills the list with ten sample orders and binds it to the recycler view.
     */
    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        tradeOrderList.clear()
        for (i in 0..9) {
            // Each entry gets a fresh random order number from 0 to 999999 and an amount from 0 to
            // 999 with 元 appended. It also gets its loop index as a string, e.g. "3" for i = 3.
            val shopping = TradeOrderResponse.TradeOrderInfo(
                "2019-10-10 10:03:03",
                Random().nextInt(1000000).toString(),
                "商品兑换",
                "",
                "",
                "购买成功",
                Random().nextInt(1000).toString() + "元",
                "",
                "" + i,
                "XXXXX")
            tradeOrderList.add(shopping)
        }
        val manager = LinearLayoutManager(activity)
        mRV.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL
        val adapter = ShoppingAdapter()
        adapter.setNewData(tradeOrderList)
        mRV.iAdapter = adapter
    }

    fun showContentState() {
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun createPresenter(): ShoppingPresenter? {

        return null
    }

    override fun getLayoutId(): Int {

        return R.layout.business_fragment_trade_order
    }

    override fun initView() {
        super.initView()
        initRecyclerView()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
