/*
 * Renders bound bank cards as a multi-type list for choosing a quick-payment card. convert only
 * fills rows of view type 1, while type 2 rows get their layout and no bindings.
 * setCardAndClassifyType stores the chosen card number and a classify type, which convert reads on
 * every bind to decide the check mark and the overlay layer. The setter does not refresh the list
 * itself, so rows already bound keep their old state until they are rebound.
 */
package com.zaldadex.jiafutong.view.payment.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 * 功能描述：快捷支付选择银行卡
 */
class FastChoiceCardAdapter(data: List<OnlineBindCardInfoMultiItemEntity>?) : BaseMultiItemQuickAdapter<OnlineBindCardInfoMultiItemEntity, BaseViewHolder>(data) {
    /**
     * Account number of the selected card. While it is blank, no row shows the check mark.
     */
    private var cardNo = ""
    /**
     * Starts as "1". While it is "1", every non-credit card row is covered by the overlay layer,
     * and any other value hides the overlay on all rows.
     */
    private var classifyType = "1"

    init {
        // An entity's item type picks which of these two layouts is inflated for its row.
        this.addItemType(1, R.layout.fast_item_layout_choice_card_1)
        this.addItemType(2, R.layout.fast_item_layout_choice_card_2)
    }

    override fun convert(helper: BaseViewHolder?, item: OnlineBindCardInfoMultiItemEntity?) {
        if (helper != null) {
            when (helper.itemViewType) {

                1 -> {
                    val mSDV = helper.getView<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)

                    FrescoUtils.loadImage(item?.bankBackImg ?: "", mSDV)

                    // Type "1" is labelled credit card, and any other value, null included, is
                    // labelled debit card.
                    if (item?.type == "1") {
                        helper.setText(com.jiahe.jiafutong.R.id.mCardType, "信用卡")
                    } else {
                        helper.setText(com.jiahe.jiafutong.R.id.mCardType, "储蓄卡")
                    }

                    if (classifyType == "1") {
                        if (item?.type == "1") {
                            helper.setVisible(R.id.mMontmorilloniteLayer, false)
                        } else {
                            helper.setVisible(R.id.mMontmorilloniteLayer, true)
                        }

                    } else {
                        helper.setVisible(R.id.mMontmorilloniteLayer, false)
                    }


                    if (cardNo.isBlank()) {
                        helper.setVisible(com.jiahe.jiafutong.R.id.mIV, false)
                    } else {
                        // Only the row whose accountNo equals the stored card number shows the
                        // check mark.
                        if (cardNo == item?.accountNo) {
                            helper.setVisible(com.jiahe.jiafutong.R.id.mIV, true)
                        } else {
                            helper.setVisible(com.jiahe.jiafutong.R.id.mIV, false)
                        }
                    }

                    helper.setText(R.id.mTVName, item?.bankName)
                    // Shows the last four characters in parentheses. For example, accountNo
                    // "6222001234" gives "(1234)", and a null accountNo gives "(00000)".
                    helper.setText(com.jiahe.jiafutong.R.id.mCardTV, "(${item?.accountNo?.let { it.substring(it.length - 4, it.length) } ?: ("00000")})")
                }
            }
        }
    }

    /**
     * 接受银行卡
     */
    fun setCardAndClassifyType(card: String?, classifyType: String?) {
        this.cardNo = card ?: ""
        this.classifyType = classifyType ?: ""
    }

}
