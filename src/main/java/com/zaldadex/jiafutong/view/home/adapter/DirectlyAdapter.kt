/*
 * Binds merchant records into rows. merType picks the company icon and the name label, and status
 * picks the verification badge and which extra views appear. The remaining fields fill text views.
 * mReportTV is registered for child clicks, so its taps reach the owner's listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.MerchantResponse

class DirectlyAdapter() : BaseQuickAdapter<MerchantResponse.MerchantItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_direct_merchant) {

    override fun convert(helper: BaseViewHolder, item: MerchantResponse.MerchantItemInfo) {
        helper.setText(R.id.mCompanyNameTV, item.mbrName)
        // "0" uses the micro-merchant icon with a plain name label. "1" uses the business icon
        // with a legal-person label. Other types leave both as the recycled row had them.
        when (item.merType) {
            "0" -> {
                helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_micro)
                helper.setText(R.id.mNameType, "姓    名:")
            }

            "1" -> {
                helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_business)
                helper.setText(R.id.mNameType, "法人姓名:")
            }
        }
        // setVisible switches between VISIBLE and INVISIBLE, so hidden views keep their space. The
        // right arrow shows only for status "1". The report view shows only for status "2" with
        // merType "1". Any other status leaves the badge and both views as last set.
        when (item.status) {
            "0" -> {
                helper.setVisible(R.id.mReportTV, false)
                helper.setVisible(R.id.mRightIV, false)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_shenhe)
            }

            "1" -> {
                helper.setVisible(R.id.mReportTV, false)
                helper.setVisible(R.id.mRightIV, true)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_already_bind)
            }

            "2" -> {
                helper.setVisible(R.id.mReportTV, item.merType == "1")
                helper.setVisible(R.id.mRightIV, false)
                helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
            }
        }
        // Merchant number, real name and mobile are shown as given, without masking.
        helper.setText(R.id.mMerchantNumTV, item.merCodeHK)
        helper.setText(R.id.mNameTV, item.realName)
        helper.setText(R.id.mPhoneTV, item.mobile)
        // Only the first device's SN is shown as the terminal number. An empty list clears
        // mTerminalNumTV.
        if (item.deviceList!!.isNotEmpty()) {
            val deviceInfo = item.deviceList[0]
            helper.setText(R.id.mTerminalNumTV, deviceInfo?.productSN)
        } else {
            helper.setText(R.id.mTerminalNumTV, "")
        }
        helper.setText(R.id.mTimeTV, item.developDate)
        helper.addOnClickListener(R.id.mReportTV)
    }
}
