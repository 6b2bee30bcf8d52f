package com.zaldadex.jiafutong.view.salesman.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse

/**
 * merType and merStatus arrive as strings, so each branch compares against text codes, not
 * numbers.
 */
class SalesmanDirectlyAdapter : BaseQuickAdapter<PageMerInfoResponse.Result, BaseViewHolder>(
    R.layout.home_layout_rv_item_salesman_direct_merchant) {

    override fun convert(helper: BaseViewHolder, item: PageMerInfoResponse.Result) {
        try {
            helper.setText(R.id.mCompanyNameTV, item.merName)
            helper.setText(R.id.mTimeTV, item.createDate)
            // Types "2" and "3" also label mNameType with "法人姓名：". Any other merType touches none
            // of these views, so a recycled row keeps what it showed for its previous item.
            when (item.merType) {
                "0" -> {
                    helper.Q(R.id.mCompanyPicIV, R.drawable.icon_mer_no_open_state)
                    helper.S(R.id.ll_name,true)
                    helper.S(R.id.mNameType,false)
                }
                "1" -> {
                    helper.Q(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_micro)
                    helper.S(R.id.ll_name,true)
                    helper.S(R.id.mNameType,false)
                }
                "2" -> {
                    helper.Q(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_personal)
                    helper.S(R.id.ll_name,false)
                    helper.S(R.id.mNameType,true)
                    helper.setText(R.id.mNameType,"法人姓名：")
                }
                "3" -> {
                    helper.Q(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_business)
                    helper.S(R.id.ll_name,false)
                    helper.S(R.id.mNameType,true)
                    helper.setText(R.id.mNameType,"法人姓名：")
                }
            }
            // merStatus picks the mReportTV action text and the mAttestIV image. "3" and "4" bind
            // the same way and are the only states that pass true for llFail, the row that carries
            // failReason.
            when (item.merStatus) {
                "0" -> {
                    helper.S(R.id.llFail,false)
                    helper.q0(R.id.mReportTV, true)
                    helper.q0(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "商户维护")
                    helper.Q(R.id.mAttestIV, R.drawable.home_icon_merchant_pass)
                }
                "1" -> {
                    helper.q0(R.id.mReportTV, true)
                    helper.q0(R.id.mRightIV, false)
                    helper.S(R.id.llFail,false)
                    helper.setText(R.id.mReportTV, "商户开通")
                    helper.Q(R.id.mAttestIV, R.drawable.icon_mer_no_open)
                }
                "2" -> {
                    helper.S(R.id.llFail,false)
                    helper.q0(R.id.mReportTV, true)
                    helper.q0(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "绑定设备")
                    helper.Q(R.id.mAttestIV, R.drawable.home_icon_merchant_shenhe)
                }
                "3" -> {
                    when (item.merType) {
                        "1" -> helper.q0(R.id.mReportTV, true)
                        else -> helper.q0(R.id.mReportTV, true)
                    }
                    helper.S(R.id.llFail,true)
                    helper.q0(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "重新入网")
                    helper.Q(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
                }
                "4" -> {
                    when (item.merType) {
                        "1" -> helper.q0(R.id.mReportTV, true)
                        else -> helper.q0(R.id.mReportTV, true)
                    }
                    helper.S(R.id.llFail,true)
                    helper.q0(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "重新入网")
                    helper.Q(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
                }
            }
            // TextUtils.isEmpty is true for null as well as an empty merCode, so both take the
            // first branch.
            if(TextUtils.isEmpty(item.merCode)){
                helper.S(R.id.ll_MerchantNum,false)
            }else{
                helper.S(R.id.ll_MerchantNum,true)
            }
            helper.setText(R.id.mMerchantNumTV, item.merCode)
            helper.setText(com.jiahe.jiafutong.R.id.mNameTV, item.master)
            helper.setText(com.jiahe.jiafutong.R.id.mPhoneTV, item.phone)
            helper.setText(R.id.faildetail,item.failReason)
            // Taps on mReportTV go to the adapter's child-click listener rather than being handled
            // here.
            helper.addOnClickListener(R.id.mReportTV)
        } catch (e: Exception) {
        }
    }
}
