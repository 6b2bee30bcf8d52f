/*
 * Card-wallet screen: on data init it asks the presenter for bound cards, then rebuilds the list
 * as a header, one row per card and an add footer, and refreshes the adapter. Child clicks either
 * open the add-card screen or, after a confirmation dialog, ask the presenter to delete a card.
 * After a successful delete, a dialog's confirm button reloads the list. The fragment owns
 * cardItems and shares it by reference with the adapter, so the list is changed in place and then
 * notifyDataSetChanged is called.
 */
package com.zaldadex.jiafutong.view.quick.fragment.bag

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.quick.CardBagMultiItemEntity
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse.OnlinebindCardListInfo
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.quick.adapter.CardBagAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.quick_fragment_card_bag.*

class CardBagFragment : LazyLoadFragment<CardBagContract.View, CardBagPresenter>(), CardBagContract.View, BaseQuickAdapter.OnItemChildClickListener {
    //Adapter相关
    private val cardItems = ArrayList<CardBagMultiItemEntity>()
    // Stays null until initView creates it, which is why every call on it uses ?.
    private var cardAdapter : CardBagAdapter?=null
    override fun showDeleteError(response: OnlinebindCardListInfo) {
        showToast(response.msg)
    }

    override fun initData() {
        super.initData()
        //禁用上拉加载下拉刷新事件
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        presenter?.loadCardList()
    }

    override fun showDeleteSuccess(response: OnlinebindCardListInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("银行卡解绑成功！！")
                .withTitle("温馨提示")
                .withConfirmBtn("刷新列表"){
                    // Reloading refills cardItems through showCardList, so the deleted card
                    // disappears from the list.
                    presenter?.loadCardList()
                }
                .withAutoDismiss(true)
        .buildDialog()
                .show(childFragmentManager,"test")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is shifted down by 2 before lookup; for example, position 3 reads
        // cardItems[1], which is the first card row.
        val position = position - 2
        val data =  adapter?.getItem(position) as CardBagMultiItemEntity
        when(view?.id){
            R.id.mSlAdd->{
                NavigationManager.openQuickAddCard(activity,extras)
            }
            R.id.mDeleteCard->{
                CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("确定要删除当前的卡片?")
                        .withTitle("温馨提示")
                        .withCancelBtn{}
                        .withConfirmBtn{
                            // The lambda captures data, so the card deleted is the one looked up
                            // when the row was clicked, not when the dialog is confirmed.
                            presenter?.deleteCard(data.accountNo)
                        }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(childFragmentManager,"test")
            }
        }
    }

    override fun createPresenter(): CardBagPresenter? = CardBagPresenter()

    override fun showListError(response: OnlinebindCardListInfo) {
        showToast(response.msg)
    }

    override fun showCardList(response: OnlinebindCardListInfo) {
        response.resultList.let {
         // An empty result clears the previous rows; the list is rebuilt only
         // when there is at least one card.
         cardItems.clear()
         if (it.isNotEmpty()){
             cardItems.clear()
             //第一个Item布局的添加
             val classInfoFir = CardBagMultiItemEntity()
             // These row types must match the ones CardBagAdapter registers: 1 for the header, 2
             // for a card and 3 for the add footer.
             classInfoFir.itemTpe = 1
             cardItems.add(classInfoFir)
             //第二个中间的Item的布局添加
             var card :OnlinebindCardListResponse.OnlinebindCardInfo
             var item: CardBagMultiItemEntity
             // For example, two cards produce four rows: header, card, card, footer.
             for (index in 0 until it.size){
                 card = it[index]
                 item = CardBagMultiItemEntity()
                 // smallSingleLowest feeds singleLowest and bigDrawFee feeds drawFee; only the
                 // fields copied here reach the adapter rows.
                 item.singleLowest = card.smallSingleLowest
                 item.bankBackImg= card.bankBackImg
                 item.accountNo = card.accountNo
                 item.bankName = card.bankName
                 item.drawFee = card.bigDrawFee
                 item.type = card.type
                 item.id = card.id
                 item.itemTpe = 2
                 cardItems.add(item)
             }
             //第三个Item的添加
             val classInfoLast = CardBagMultiItemEntity()
             classInfoLast.itemTpe = 3
             cardItems.add(classInfoLast)

         }
         // This runs on both paths, so an empty result redraws the list with no rows at all, not
         // even the add footer.
         cardAdapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    private fun initRecyclerView(){
        cardAdapter = CardBagAdapter(cardItems)
        mRV.layoutManager = LinearLayoutManager(activity)
        mRV.setIAdapter(cardAdapter)
        // Registers this fragment so that delete and add clicks reach onItemChildClick.
        cardAdapter?.setOnItemChildClickListener(this)

    }

    override fun getLayoutId(): Int = R.layout.quick_fragment_card_bag
}
