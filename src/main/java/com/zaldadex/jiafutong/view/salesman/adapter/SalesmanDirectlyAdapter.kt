/*
 * Binds one row per directly signed-up merchant: name, creation date, merchant code, contact name
 * and phone, failure reason and a report button. Two switches pick what varies: merType sets the
 * merchant picture and which name block shows, and merStatus sets the button text and status
 * badge. Views are recycled, and a value matching no case leaves them untouched, so such a row
 * keeps whatever an earlier item set. Taps on mReportTV reach the host through the child-click
 * listener.
 */
package com.zaldadex.jiafutong.view.salesman.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse

class SalesmanDirectlyAdapter : BaseQuickAdapter<PageMerInfoResponse.Result, BaseViewHolder>(
    R.layout.home_layout_rv_item_salesman_direct_merchant) {

    override fun convert(helper: BaseViewHolder, item: PageMerInfoResponse.Result) {
        // Any exception thrown while binding is caught and ignored, leaving the row with only the
        // fields set before it.
        try {
            helper.setText(R.id.mCompanyNameTV, item.merName)
            helper.setText(R.id.mTimeTV, item.createDate)
            when (item.merType) {
                "0" -> {
                    helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.icon_mer_no_open_state)
                    // setGone(id, true) makes the view visible and false hides it. Types "0" and
                    // "1" show ll_name and hide mNameType; types "2" and "3" do the reverse and
                    // set mNameType's label.
                    helper.setGone(R.id.ll_name,true)
                    helper.setGone(R.id.mNameType,false)
                }
                "1" -> {
                    helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_micro)
                    helper.setGone(R.id.ll_name,true)
                    helper.setGone(R.id.mNameType,false)
                }
                "2" -> {
                    helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_personal)
                    helper.setGone(R.id.ll_name,false)
                    helper.setGone(R.id.mNameType,true)
                    helper.setText(R.id.mNameType,"法人姓名：")
                }
                "3" -> {
                    helper.setBackgroundRes(R.id.mCompanyPicIV, R.drawable.home_icon_merchant_business)
                    helper.setGone(R.id.ll_name,false)
                    helper.setGone(R.id.mNameType,true)
                    helper.setText(R.id.mNameType,"法人姓名：")
                }
            }
            when (item.merStatus) {
                "0" -> {
                    helper.setGone(R.id.llFail,false)
                    // setVisible(id, false) hides mRightIV but keeps its space, unlike setGone.
                    helper.setVisible(R.id.mReportTV, true)
                    helper.setVisible(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "商户维护")
                    helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_pass)
                }
                "1" -> {
                    helper.setVisible(R.id.mReportTV, true)
                    helper.setVisible(R.id.mRightIV, false)
                    helper.setGone(R.id.llFail,false)
                    helper.setText(R.id.mReportTV, "商户开通")
                    helper.setBackgroundRes(R.id.mAttestIV, R.drawable.icon_mer_no_open)
                }
                "2" -> {
                    helper.setGone(R.id.llFail,false)
                    helper.setVisible(R.id.mReportTV, true)
                    helper.setVisible(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "绑定设备")
                    helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_shenhe)
                }
                "3" -> {
                    when (item.merType) {
                        "1" -> helper.setVisible(R.id.mReportTV, true)
                        else -> helper.setVisible(R.id.mReportTV, true)
                    }
                    // Statuses "3" and "4" bind identically: they show the llFail block, whose
                    // faildetail text is set from failReason below.
                    helper.setGone(R.id.llFail,true)
                    helper.setVisible(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "重新入网")
                    helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
                }
                "4" -> {
                    when (item.merType) {
                        "1" -> helper.setVisible(R.id.mReportTV, true)
                        else -> helper.setVisible(R.id.mReportTV, true)
                    }
                    helper.setGone(R.id.llFail,true)
                    helper.setVisible(R.id.mRightIV, false)
                    helper.setText(R.id.mReportTV, "重新入网")
                    helper.setBackgroundRes(R.id.mAttestIV, R.drawable.home_icon_merchant_unpass)
                }
            }
            // A null or zero-length merCode hides the merchant number row; the text is still set
            // below.
            if(TextUtils.isEmpty(item.merCode)){
                helper.setGone(R.id.ll_MerchantNum,false)
            }else{
                helper.setGone(R.id.ll_MerchantNum,true)
            }
            helper.setText(R.id.mMerchantNumTV, item.merCode)
            // These two ids come from the com.jiahe.jiafutong R class, not the imported one.
            helper.setText(com.jiahe.jiafutong.R.id.mNameTV, item.master)
            helper.setText(com.jiahe.jiafutong.R.id.mPhoneTV, item.phone)
            helper.setText(R.id.faildetail,item.failReason)
            helper.addOnClickListener(R.id.mReportTV)
        } catch (e: Exception) {
        }
    }
}
