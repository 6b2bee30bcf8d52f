/*
 * Shows the shopping cart and its total, reloading it when it becomes visible, on resume and on a
 * cart-updated event. Plus, minus and delete taps go to ShoppingPresenter.operCart, which reloads
 * the cart after a successful change, so the list and total are redrawn only from showCart.
 * cartItems keeps the last loaded list so the settle button can pass it to the order screen.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.shopping

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.ShoppingResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ShoppingUpdateEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.view.home.adapter.ShoppingAdapter
import kotlinx.android.synthetic.main.home_fragment_shopping.*

class ShoppingFragment : LazyLoadFragment<ShoppingContract.View, ShoppingPresenter>(), ShoppingContract.View,
    BaseQuickAdapter.OnItemChildClickListener {
    private var adapter: ShoppingAdapter? = null
    // Copy of the last list from showCart, read by onClickView.
    private val cartItems = ArrayList<ShoppingResponse.ShoppingItemInfo>()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_shopping
    }

    override fun createPresenter(): ShoppingPresenter? {
        return ShoppingPresenter()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        adapter = ShoppingAdapter()
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.iAdapter = adapter
        // The cart is one unpaged list, so refresh and load-more are off.
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        adapter?.setOnItemChildClickListener(this)
        // onClickView below checks for this button's id.
        mSettle.setOnClickListener(this)
        presenter?.loadCart(true)
    }

    // Each time the cart is shown again (its tab, or back from the order) it loads afresh.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Having adapter and view set means initView has run and made the first load, so only
        // later showings reload.
        if (isVisibleToUser && adapter != null && view != null) presenter?.loadCart(false)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint && adapter != null) presenter?.loadCart(false)
    }

    override fun onEvent(event: BaseEvent) {
        // Events with this code are assumed to be ShoppingUpdateEvent; the cast throws otherwise.
        if (event.code == Constants.EventBusCode.cartUpdated && (event as ShoppingUpdateEvent).update) {
            presenter?.loadCart(false)
        }
    }

    override fun showCart(list: List<ShoppingResponse.ShoppingItemInfo>) {
        cartItems.clear()
        cartItems.addAll(list)
        adapter?.setNewData(list)
        var total = "0"
        for (item in list) {
            // Missing amounts count as "0", and the sum starts at "0", so an empty cart shows
            // formatAmount of "0".
            total = BigDecimalUtils.add(total, item.totalAmt ?: "0", 2)
        }
        mTotal.text = BigDecimalUtils.formatAmount(total)
        if (list.isEmpty()) {
            MultiStateUtils.showEmpty(mMSV)
        } else {
            MultiStateUtils.showContent(mMSV)
        }
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position - 2) as ShoppingResponse.ShoppingItemInfo
        // An unreadable count counts as 0.
        val count = item.buyCnt?.toIntOrNull() ?: 0
        when (view?.id) {
            // With buyCnt "3" and no buyMinCnt, the floor is 1, so minus sends "2"; at "1",
            // nothing is sent.
            R.id.mMinus -> if (count > (item.buyMinCnt?.toIntOrNull() ?: 1)) {
                presenter?.operCart("2", item, (count - 1).toString())
            }
            // With buyMaxCnt "5", plus at "5" sends nothing; no maximum means no limit.
            R.id.mPlus -> if (count < (item.buyMaxCnt?.toIntOrNull() ?: Int.MAX_VALUE)) {
                presenter?.operCart("2", item, (count + 1).toString())
            }
            // Delete sends operType "3" with the current count; count changes use "2".
            R.id.mDelete -> presenter?.operCart("3", item, item.buyCnt ?: "0")
        }
    }

    override fun onClickView(view: View) {
        if (view.id == R.id.mSettle && cartItems.isNotEmpty()) {
            // A new ArrayList, so showCart clearing cartItems later does not touch the list put in
            // extras.
            extras?.putSerializable("SHOPPING_ORDER_ITEM_INFO", ArrayList(cartItems))
            extras?.putString("ORDER_SOURCE", "1")
            NavigationManager.openOrder(activity, extras)
        }
    }
}
