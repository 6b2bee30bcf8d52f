/*
 * Binds developed-office details into rows, styled by the stored LOGIN_TYPE and by each item's
 * officeBusStatus. LOGIN_TYPE, read from SPUtils, decides which name/date pair shows and whether
 * the phone looks like a clickable link. The item then supplies the names, date, masked mobile,
 * optional level name and status text. mPhone and mLLTrade are registered as child-click views, so
 * their taps reach the owner's item-child-click listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.DevelopOfficeDetailResponse
import com.zaldadex.jiafutong.utils.SPUtils

class DirectAdapter() : BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_direct) {

    override fun convert(helper: BaseViewHolder, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        val spUtils = SPUtils
        // Both handled types show the first name/date pair and hide the second. Any other
        // LOGIN_TYPE leaves visibility and phone styling as the recycled row had them.
        when (spUtils.getString("LOGIN_TYPE")) {
            "0" -> {
                helper.getView<TextView>(R.id.mNameTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mDateTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mNameTV2).visibility = View.GONE
                helper.getView<TextView>(R.id.mDateTV2).visibility = View.GONE
                // Only when LOGIN_TYPE is "0" and item.phone is non-blank is mPhone underlined,
                // colored and registered for clicks. Otherwise its paint flags are reset to 0 and
                // it is painted #ff323233, so a recycled row drops the link look.
                if (!item.phone.isNullOrBlank()) {
                    helper.getView<TextView>(R.id.mPhone).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    helper.setTextColor(R.id.mPhone, mContext.resources.getColor(R.color.uploadQualification1))
                    helper.addOnClickListener(R.id.mPhone)
                } else {
                    helper.getView<TextView>(R.id.mPhone).paintFlags = 0
                    helper.setTextColor(R.id.mPhone, Color.parseColor("#ff323233"))
                }
            }
            "1" -> {
                helper.getView<TextView>(R.id.mNameTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mDateTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mNameTV2).visibility = View.GONE
                helper.getView<TextView>(R.id.mDateTV2).visibility = View.GONE
                helper.getView<TextView>(R.id.mPhone).paintFlags = 0
                helper.setTextColor(R.id.mPhone, Color.parseColor("#ff323233"))
            }
        }
        helper.setText(R.id.mName, item.sonOfficeName)
        helper.setText(R.id.mName2, item.masterName)
        helper.setText(R.id.mDate, item.developDate)
        // masks the middle four digits of the phone number
        helper.setText(R.id.mPhone, item.mobile?.let {
            // Example: 13812345678 becomes 138****5678. The pattern needs a run of 11 digits, so a
            // shorter number is shown unchanged, and a null mobile sets null text.
            Regex("(\\d{3})\\d{4}(\\d{4})").replace(
                it,
                "$1****$2"
            )
        })
        // The level layout is hidden first so a recycled row never keeps another item's level
        // name. It is shown again only when rgtName is non-empty.
        helper.getView<LinearLayout>(R.id.mLayoutLevelName).setVisibility(View.GONE)
        if (!TextUtils.isEmpty(item.rgtName)) {
            helper.getView<LinearLayout>(R.id.mLayoutLevelName).setVisibility(View.VISIBLE)
            helper.setText(R.id.mLevelNameStr, item.rgtName)
        }
        helper.setText(R.id.mStatus, item.officeBusStatusValue)
        // mLLTrade is registered for child clicks on every row, even when the status branch below
        // hides it.
        helper.addOnClickListener(R.id.mLLTrade)
        // setGone(id, flag) shows the view when flag is true. Status "1" always hides the trade
        // row. "2", "3" and "4" show it only for LOGIN_TYPE "0". Any other status leaves it as
        // last set. Only status "3" uses color uploadQualification1.
        when (item.officeBusStatus) {
            "1" -> {
                helper.setGone(R.id.mLLTrade, false)
                helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
            }

            "2" -> {
                helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
                helper.setGone(R.id.mLLTrade, spUtils.getString("LOGIN_TYPE") == "0")
            }

            "3" -> {
                helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification1))
                helper.setGone(R.id.mLLTrade, spUtils.getString("LOGIN_TYPE") == "0")
            }

            "4" -> {
                helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
                helper.setGone(R.id.mLLTrade, spUtils.getString("LOGIN_TYPE") == "0")
            }
        }
    }
}
