/*
 * Binds each row with a fixed package icon, the item's title and three indicators. Each indicator
 * shows a checked or unchecked drawable according to level, level2 or level3. Seven child views
 * are registered for click handling, so their taps reach the adapter's child click listener rather
 * than its row click listener.
 */
package com.zaldadex.jiafutong.view.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.home.JfscResponse

class JfscAdapter : BaseQuickAdapter<JfscResponse.JfscInfo, BaseViewHolder>(R.layout.home_layout_rv_item_jfsc) {
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder, item: JfscResponse.JfscInfo) {
        helper.setBackgroundRes(R.id.mPic, R.drawable.home_icon_package)
        helper.setText(com.jiahe.jiafutong.R.id.mTitle, item.title)
        // Every flag sets a drawable in both branches, so a recycled row never keeps the previous
        // item's check state.
        if (item.level) {
            helper.setBackgroundRes(R.id.mIV1, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV1, R.drawable.mine_icon_unchecked)
        }
        if (item.level2) {
            helper.setBackgroundRes(R.id.mIV2, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV2, R.drawable.mine_icon_unchecked)
        }
        if (item.level3) {
            helper.setBackgroundRes(R.id.mIV3, R.drawable.mine_icon_checked)
        } else {
            helper.setBackgroundRes(R.id.mIV3, R.drawable.mine_icon_unchecked)
        }
        // The three indicators, the three mLL containers and mLjdh are all registered. A child
        // click listener receives the tapped view, and its ID tells these seven apart.
        helper.addOnClickListener(R.id.mIV1)
        helper.addOnClickListener(R.id.mIV2)
        helper.addOnClickListener(R.id.mIV3)
        helper.addOnClickListener(R.id.mLL1)
        helper.addOnClickListener(R.id.mLL2)
        helper.addOnClickListener(R.id.mLL3)
        helper.addOnClickListener(R.id.mLjdh)
    }
}
