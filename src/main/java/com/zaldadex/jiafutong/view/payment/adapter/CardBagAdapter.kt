/*
 * Binds one row per bank card: it loads the logo and background images, masks the card number to
 * its last four digits, and shows the type label and action views based on cardType, isWithdraw
 * and isSettle. The set-withdraw-card, set-settlement-card and unbind views are registered as
 * child clicks, so the host's child-click listener tells them apart by view id.
 */
package com.zaldadex.jiafutong.view.payment.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.utils.FrescoUtils

/**
 *卡包列表Adapter
 */
class CardBagAdapter :
    BaseQuickAdapter<QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo, BaseViewHolder>(
        R.layout.payment_layout_rv_item_card_bag
    ) {

    override fun convert(
        helper: BaseViewHolder,
        item: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardItemInfo
    ) {
        // mSDV takes the background image and mIV takes the logo, with null URLs passed as empty
        // strings.
        val mSDV = helper.getView<SimpleDraweeView>(R.id.mSDV)
        val miv = helper.getView<SimpleDraweeView>(R.id.mIV)
        FrescoUtils.loadImage(item.logoImageUrl ?: "", miv)
        FrescoUtils.loadImage(item.backGroundImageUrl ?: "", mSDV)
        helper.setText(R.id.mName, item.bankName)
        //取银行卡后四位
        if (item.cardNumber!!.length > 4) {
            helper.setText(
                R.id.mCardNum, "**** " + item.cardNumber?.substring(
                    item.cardNumber!!.length - 4, item.cardNumber!!.length
                )
            )
        } else {
            helper.setText(R.id.mCardNum, "**** " + item.cardNumber)
        }
        // The unbind color is reset on every bind because rows are recycled, and the debit-card
        // branch may then change it.
        helper.getView<TextView>(R.id.mUnbind).setBackgroundColor(Color.rgb(255,174,37))
        // Credit cards hide both set buttons and both status badges.
        if (item.cardType == "1") {
            //信用卡
            helper.setText(R.id.mCardType, "信用卡")
            helper.getView<TextView>(R.id.mSetCashCard).setVisibility(View.GONE)
            helper.getView<TextView>(R.id.mSetSettlementCard).setVisibility(View.GONE)
            helper.getView<ImageView>(R.id.mIsWithdrawCard).setVisibility(View.GONE)
            helper.getView<ImageView>(R.id.mIsSettleCard).setVisibility(View.GONE)
        } else if (item.cardType == "2") {
            //储蓄卡
            helper.setText(R.id.mCardType, "储蓄卡")
            // When isWithdraw is "0", the badge is shown, the set button is hidden and unbind
            // switches to the alternate color. isSettle is handled the same way below, and either
            // flag alone is enough to change that color.
            if (item.isWithdraw == "0") {
                helper.getView<ImageView>(R.id.mIsWithdrawCard).setVisibility(View.VISIBLE)
                helper.getView<TextView>(R.id.mSetCashCard).setVisibility(View.GONE)
                helper.getView<TextView>(R.id.mUnbind).setBackgroundColor(Color.rgb(211,211,211))
            } else {
                helper.getView<ImageView>(R.id.mIsWithdrawCard).setVisibility(View.GONE)
                helper.getView<TextView>(R.id.mSetCashCard).setVisibility(View.VISIBLE)
            }
            if (item.isSettle == "0") {
                helper.getView<ImageView>(R.id.mIsSettleCard).setVisibility(View.VISIBLE)
                helper.getView<TextView>(R.id.mSetSettlementCard).setVisibility(View.GONE)
                helper.getView<TextView>(R.id.mUnbind).setBackgroundColor(Color.rgb(211,211,211))
            } else {
                helper.getView<ImageView>(R.id.mIsSettleCard).setVisibility(View.GONE)
                helper.getView<TextView>(R.id.mSetSettlementCard).setVisibility(View.VISIBLE)
            }
        }
        // The ids are registered again on every bind, and the host must check the view id to know
        // which action was tapped.
        helper.addOnClickListener(R.id.mSetCashCard)
        helper.addOnClickListener(R.id.mSetSettlementCard)
        helper.addOnClickListener(R.id.mUnbind)
    }

}
