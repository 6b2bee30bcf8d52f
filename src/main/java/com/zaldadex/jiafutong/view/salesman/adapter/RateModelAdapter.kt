/*
 * Binds rate template rows, each with a title, content text, a choose icon and a detail panel that
 * folds open and shut. Selection and fold state live in the adapter fields keyed by
 * merchantTempUid, not in the views, so a recycled row is redrawn from them on every convert. Taps
 * on the choose icon are only registered here for the child-click listener; selectedUid changes
 * only when other code sets it.
 */
package com.zaldadex.jiafutong.view.salesman.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.salesman.QueryOnlineMerchantTempListResponse

class RateModelAdapter : BaseQuickAdapter<QueryOnlineMerchantTempListResponse.OnlineMerchantTempLists, BaseViewHolder>(R.layout.item_rate_model) {

    /**
     * Maps a template uid to its expanded flag; a uid with no entry draws collapsed.
     */
    var expandedMap = HashMap<String, Boolean>()
    var selectedUid = ""

    override fun convert(helper: BaseViewHolder, item: QueryOnlineMerchantTempListResponse.OnlineMerchantTempLists) {
        helper.setText(R.id.mTvTitle, item.merchantTempName)
        helper.setText(R.id.mTvContent, item.merchantTempInfo)
        helper.addOnClickListener(R.id.mIvChoose)

        // Every row whose uid equals selectedUid gets the checked icon, and all others get the
        // unchecked one.
        if (selectedUid == item.merchantTempUid) {
            helper.setImageResource(R.id.mIvChoose, R.drawable.mine_icon_checked)
        } else {
            helper.setImageResource(R.id.mIvChoose, R.drawable.mine_icon_unchecked)
        }

        val mTvTitle = helper.getView<TextView>(R.id.mTvTitle)
        val mIvIcon = helper.getView<ImageView>(R.id.mRight)
        val mLLDetail = helper.getView<LinearLayout>(R.id.mLLDetail)

        if (expandedMap.get(item.merchantTempUid) == true) {
            mIvIcon.setImageResource(R.drawable.icon_up_gray)
            mLLDetail.visibility = View.VISIBLE
        } else {
            mIvIcon.setImageResource(R.drawable.icon_down_gray)
            mLLDetail.visibility = View.GONE
        }

        // 点击事件
        mTvTitle.setOnClickListener {
            // 切换显示/隐藏
            if (mLLDetail.visibility == View.VISIBLE) {
                // The toggle reads the panel's current visibility and writes the new state to
                // expandedMap, so the row keeps that state when scrolling rebinds the view.
                expandedMap[item.merchantTempUid] = false
                // 收起
                mIvIcon.setImageResource(R.drawable.icon_down_gray)
                mLLDetail.visibility = View.GONE
            } else {
                expandedMap[item.merchantTempUid] = true
                // 展开
                mIvIcon.setImageResource(R.drawable.icon_up_gray)
                mLLDetail.visibility = View.VISIBLE
            }
        }

        // 图标也可以点击
        mIvIcon.setOnClickListener {
            // Same toggle as the title's, so tapping either the arrow or the title flips the
            // panel.
            if (mLLDetail.visibility == View.VISIBLE) {
                expandedMap[item.merchantTempUid] = false
                mIvIcon.setImageResource(R.drawable.icon_down_gray)
                mLLDetail.visibility = View.GONE
            } else {
                expandedMap[item.merchantTempUid] = true
                mIvIcon.setImageResource(R.drawable.icon_up_gray)
                mLLDetail.visibility = View.VISIBLE
            }
        }
    }
}
