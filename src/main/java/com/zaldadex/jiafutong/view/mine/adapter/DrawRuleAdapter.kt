/*
 * Binds each draw rule row by writing the rule's name followed directly by its description into a
 * single text view; a null holder or item leaves the row untouched.
 */
package com.zaldadex.jiafutong.view.mine.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.mine.DrawRuleResponse

class DrawRuleAdapter : BaseQuickAdapter<DrawRuleResponse.DrawRuleInfo, BaseViewHolder>(R.layout.mine_layout_rv_item_draw_rule) {

    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder?, item: DrawRuleResponse.DrawRuleInfo?) {
        if (helper != null && item != null) {
            helper.setText(R.id.mDesc, item.name + item.desc)
        }
    }
}
