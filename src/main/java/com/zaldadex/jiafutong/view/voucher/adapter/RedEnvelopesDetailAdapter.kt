/*
 * Fills one row of the red-envelope detail list according to orderType, where "0" is a claim, "1"
 * a write-off and "2" an issue. Each branch toggles the same group of labels with setGone, where
 * true shows a view and false removes it, so that only the amount fields fitting that type remain.
 * Any other orderType, including a null item, sets no text or visibility in the when, so a reused
 * row keeps what the previous item left. Only the creation date is written for every item.
 */
package com.zaldadex.jiafutong.view.voucher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse.RedEnvelopesResponseDetail

class RedEnvelopesDetailAdapter : BaseQuickAdapter<RedEnvelopesResponseDetail, BaseViewHolder>(R.layout.red_envelopes_detail_layout_rv_item) {

    override fun convert(helper: BaseViewHolder?, item: RedEnvelopesResponseDetail?) {

        // A null item does not return early; the when below then matches no branch and mData is
        // set to null.
        helper ?: return

        when (item?.orderType) {
            "0" -> {
                /**领取*/
                helper.setText(R.id.mType, "领取")
                // A claim row keeps only the received-amount line and removes the write-off,
                // balance, range and rate lines.
                helper.setGone(R.id.mLayoutGetMoney, true)
                helper.setGone(R.id.mGetMoney, true)
                helper.setText(R.id.mTvgetMoneyTitle, "领取金额：")
                helper.setGone(R.id.mLayoutMakeMoney, false)
                helper.setGone(R.id.mMakeMoney, false)
                helper.setGone(R.id.mLayoutNowMoney, false)
                helper.setGone(R.id.mNowMoney, false)
                // useAmt is printed with a 元 suffix; a null value would show as "null元".
                helper.setText(R.id.mGetMoney, "${item?.useAmt}元")
                helper.setGone(R.id.mLayoutRange, false)
                helper.setGone(R.id.mLayoutRate, false)
            }

            "1" -> {
                /**核销*/
                helper.setText(R.id.mType, "核销")
                // A write-off hides the received-amount line and shows the used amount and
                // remaining balance instead.
                helper.setGone(R.id.mLayoutGetMoney, false)
                helper.setGone(R.id.mGetMoney, false)
                helper.setGone(R.id.mLayoutMakeMoney, true)
                helper.setGone(R.id.mMakeMoney, true)
                helper.setGone(R.id.mLayoutNowMoney, true)
                helper.setGone(R.id.mNowMoney, true)
                helper.setGone(R.id.mLayoutRange, false)
                helper.setGone(R.id.mLayoutRate, false)
                helper.setText(R.id.mMakeMoney, "${item?.useAmt}元")
                helper.setText(R.id.mNowMoney, "${item?.leftAmt}元")
            }

            "2" -> {
                /**发放*/
                helper.setText(R.id.mType, "发放")
                helper.setText(R.id.mTvgetMoneyTitle, "发放金额：")
                // Only the issue type shows the usable range and the spending threshold.
                helper.setText(R.id.mTvRange, item.channelCodeName)
                // Every ".00" is removed from the threshold, so a reachAmt of "100.00" reads
                // 满100可使用, while "99.50" stays as it is.
                helper.setText(R.id.mTvRate, "满${item?.reachAmt?.replace(".00", "")}可使用")
                helper.setGone(R.id.mLayoutGetMoney, true)
                helper.setGone(R.id.mGetMoney, true)
                helper.setGone(R.id.mLayoutMakeMoney, false)
                helper.setGone(R.id.mMakeMoney, false)
                helper.setGone(R.id.mLayoutNowMoney, false)
                helper.setGone(R.id.mNowMoney, false)
                helper.setGone(R.id.mLayoutRange, true)
                helper.setGone(R.id.mLayoutRate, true)
                helper.setText(R.id.mGetMoney, "${item?.useAmt}元")
            }
        }

        // Runs for every item, whatever its orderType.
        helper.setText(R.id.mData, item?.createDate)
    }
}
