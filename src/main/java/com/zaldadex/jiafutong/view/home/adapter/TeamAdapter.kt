/*
 * Binds each team member record to a row, choosing which name and date views show from the login
 * type stored in preferences. The mobile number is masked, the level row appears only when a level
 * name exists, and the status text is tinted by its status code. In the "1" mode, a non-blank
 * phone makes the number an underlined child view, so taps on it reach the adapter's item child
 * click listener.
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

class TeamAdapter : BaseQuickAdapter<DevelopOfficeDetailResponse.DevelopDetailItemInfo, BaseViewHolder>(R.layout.home_layout_rv_item_team) {
    override fun convert(helper: BaseViewHolder, item: DevelopOfficeDetailResponse.DevelopDetailItemInfo) {
        // The value is read on every bind, so a change to the stored value shows on rows bound
        // after it.
        val loginType = SPUtils.getString("LOGIN_TYPE")
        // Mask the middle four digits of the mobile number
        helper.setText(R.id.mPhone, item.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"\$1****\$2"))
        // Only "0" and "1" are handled. Any other value changes none of these views.
        when (loginType) {
            "0" -> {
                helper.getView<TextView>(R.id.mNameTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mDateTV1).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mNameTV2).visibility = View.GONE
                helper.getView<TextView>(R.id.mDateTV2).visibility = View.GONE
            }
            "1" -> {
                helper.getView<TextView>(R.id.mNameTV1).visibility = View.GONE
                helper.getView<TextView>(R.id.mDateTV1).visibility = View.GONE
                helper.getView<TextView>(R.id.mNameTV2).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.mDateTV2).visibility = View.VISIBLE
                // This checks phone, not the mobile shown. A blank phone clears every paint flag
                // on mPhone and registers no click.
                if (item.phone.isNullOrBlank()) {
                    helper.getView<TextView>(R.id.mPhone).paintFlags = 0
                    helper.setTextColor(R.id.mPhone, Color.parseColor("#ff323233"))
                } else {
                    helper.getView<TextView>(R.id.mPhone).paintFlags = Paint.UNDERLINE_TEXT_FLAG

                    helper.setTextColor(R.id.mPhone, mContext.resources.getColor(R.color.uploadQualification1))
                    helper.addOnClickListener(R.id.mPhone)
                }

            }
        }
        helper.setText(R.id.mName, item.sonOfficeName)
        helper.setText(R.id.mName2, item.masterName)
        helper.setText(R.id.mDate, item.developDate)
        // The level row is hidden first so a reused row without a level name does not keep it
        // visible.
        helper.getView<LinearLayout>(R.id.mLayoutLevelName).visibility = View.GONE
        if (!TextUtils.isEmpty(item.rgtName)) {
            helper.getView<LinearLayout>(R.id.mLayoutLevelName).visibility = View.VISIBLE
            helper.setText(R.id.mLevelNameStr, item.rgtName)

        }
        // Codes 1, 2 and 4 share one colour and code 3 uses another. Any other code keeps whatever
        // colour the view already has.
        when (item.officeBusStatus) {
            "1" -> helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
            "2" -> helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
            "3" -> helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification1))
            "4" -> helper.setTextColor(R.id.mStatus, mContext.resources.getColor(R.color.uploadQualification2))
        }
        helper.setText(R.id.mStatus, item.officeBusStatusValue)
    }


}
