/*
 * Binds a bank-card picker with two registered row types: type 1 shows the card's background image
 * through Fresco, the bank name and the formatted card number, while type 2 and any other type
 * bind nothing.
 */
package com.zaldadex.jiafutong.view.quick.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.StringUtils

//选择银行卡
class QuickChoiceCardAdapter(data: List<OnlineBindCardInfoMultiItemEntity>?) :
        BaseMultiItemQuickAdapter<OnlineBindCardInfoMultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.quick_item_layout_choice_card)
        addItemType(2, R.layout.quick_item_layout_choice_card_2)
    }

    override fun convert(helper: BaseViewHolder?, item: OnlineBindCardInfoMultiItemEntity?) {
        when (helper?.itemViewType) {
            1 -> {
                val sdv = helper.getView<SimpleDraweeView>(R.id.mSDV)
                // A missing image URL becomes an empty string, so the loader always gets a
                // non-null value.
                val url = item?.bankBackImg ?: ""
                FrescoUtils.loadImage(url, sdv)
                helper.setText(R.id.mTVName, item?.bankName)
                // A missing account number falls back to a fixed placeholder before it is
                // formatted.
                val cardNumber = item?.accountNo ?: "00000"
                helper.setText(R.id.mCardTV, StringUtils.formatCardNo(cardNumber))
            }
            2 -> {
            }
            else -> {
            }
        }
    }
}
