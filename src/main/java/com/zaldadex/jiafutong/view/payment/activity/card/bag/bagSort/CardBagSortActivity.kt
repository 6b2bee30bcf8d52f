/*
 * Shows the user's bank cards in a list that can be reordered by long-press dragging, then submits
 * the chosen order. When the window is set up, the screen asks the presenter to load the cards. A
 * successful result refills cardList and builds the adapter and the drag helper. Tapping the
 * action bar's right text turns cardList's order at that moment into sortParams and calls
 * submitCardSort. The presenter reads that string back through getSortParams, so it must be built
 * before the call.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.helper.MyItemTouchCallback
import com.zaldadex.jiafutong.view.payment.activity.card.bag.bagSort.helper.OnRecyclerItemClickListener
import com.zaldadex.jiafutong.view.payment.adapter.CardBagSortAdapter
import kotlinx.android.synthetic.main.payment_activity_card_bag_sort.*

class CardBagSortActivity : BackBaseActivity<CardBagSortContract.View, CardBagSortPresenter>(), CardBagSortContract.View {
    override fun createPresenter(): CardBagSortPresenter? = CardBagSortPresenter()

    private val cardList = ArrayList<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo>()
    private var preClickPosition: Int? = 0
    private var clickPosition: Int? = preClickPosition
    private lateinit var adapter: CardBagSortAdapter
    // Empty until the right text is first tapped, and rebuilt on each tap.
    private var sortParams = ""

    override fun getLayoutId(): Int = R.layout.payment_activity_card_bag_sort

    fun initAdapter() {
        adapter = CardBagSortAdapter(R.layout.payment_layout_rv_item_card_bag_sort, cardList)
        mRV.setHasFixedSize(true)
        mRV.adapter = adapter
        mRV.layoutManager = LinearLayoutManager(this)
        val callback = MyItemTouchCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mRV)
        // Long-press is the only way to start a drag here; the touch helper then moves the item
        // through MyItemTouchCallback.
        mRV.addOnItemTouchListener(object : OnRecyclerItemClickListener(mRV) {
            override fun onItemLongPress(vh: RecyclerView.ViewHolder) {
                touchHelper.startDrag(vh)
            }
        })
    }

    override fun onQueryCardSuccess(info: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        cardList.clear()
        // An empty result leaves cardList cleared without building an adapter, so nothing new is
        // shown.
        if (info.resultList.isNotEmpty()) {
            info.resultList.forEach { item ->
                cardList.add(item)
            }
            initAdapter()
        }
    }

    override fun onQueryCardError(msg: String) {
        showToast(msg)
    }

    override fun onAddCardSuccess(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
        showToast(info.msg)
    }

    override fun onAddCardError(msg: String) {
        showToast(msg)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("设置卡片顺序")
        presenter?.loadCardList()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.rightTextView.setOnClickListener {
            // Builds "id:position" pairs separated by commas, in the current list order
            sortParams = ""
            // For ids a, b and c in that order, this gives "a:0,b:1,c:2". An empty list submits an
            // empty string.
            for (i in 0 until cardList.size) {
                sortParams += if (i < (cardList.size-1)) {
                    cardList[i].id + ":$i,"
                } else {
                    cardList[i].id + ":$i"
                }
            }
            // Runs after the loop so that getSortParams returns the string just built.
            presenter?.submitCardSort()
        }
    }

    override fun getSortParams() = sortParams


}
