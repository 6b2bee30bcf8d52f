/*
 * Binds the card-wallet list, which has three row types keyed by each entity's item type: 1 is a
 * header with nothing bound, 2 is a card row with bank name, card kind and formatted number, and 3
 * is an add-card footer. Delete and add clicks are only registered here and are handled by the
 * adapter's child-click listener.
 */
package com.zaldadex.jiafutong.view.quick.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.CardBagMultiItemEntity
import com.zaldadex.jiafutong.utils.StringUtils

//卡包
class CardBagAdapter(data: List<CardBagMultiItemEntity>?) : BaseMultiItemQuickAdapter<CardBagMultiItemEntity,BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.quick_item_layout_card_bag_1)
        addItemType(2, R.layout.quick_item_layout_card_bag_2)
        addItemType(3, R.layout.quick_item_layout_card_bag_3)
    }

    override fun convert(helper: BaseViewHolder?, item: CardBagMultiItemEntity?) {
        helper?.also {
            when (helper.itemViewType) {
                1 -> {
                }
                2 -> {
                    helper.setText(R.id.mTV1, item?.bankName)

                    // Type "1" shows credit card and "2" shows debit card; any other value leaves
                    // mTV2 with whatever text the layout or a recycled view already holds.
                    when (item?.type) {
                        "1" -> {
                            helper.setText(R.id.mTV2, "信用卡")
                        }
                        "2" -> {
                            helper.setText(R.id.mTV2, "储蓄卡")
                        }
                        else ->{

                        }
                    }

                    helper.setText(R.id.mTV3, StringUtils.formatCardNo(item?.accountNo))
                    helper.addOnClickListener(R.id.mDeleteCard)
                }
                3->{
                    helper.addOnClickListener(R.id.mSlAdd)
                }
            }
        }
    }
}
