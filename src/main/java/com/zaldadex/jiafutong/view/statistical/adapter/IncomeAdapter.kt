/*
 * Binds a two-level expandable income list. Top rows (type 0) show an icon, name, background and
 * amount, and toggle their children on click. Child rows (type 1) show a type label and an amount
 * in yuan. For top rows, amounts above the threshold are formatted with BigDecimalUtils.formatWan
 * and the 万元 suffix, and other amounts with formatAmount and 元. Each top entity's isExpanded flag
 * decides both whether a click calls the base adapter's expand or collapse and which arrow icon is
 * shown.
 */
package com.zaldadex.jiafutong.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.utils.BigDecimalUtils

class IncomeAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder>(data) {

    companion object {

        private val TYPE_EXPAND_LEVEL = 0
        private var TYPE_EXPAND_LEVEL_2 = 1

        /**
         * Public getters let code outside the adapter read the private type keys, unit strings and
         * threshold.
         */
        fun getTypeExpandLevel(): Int = TYPE_EXPAND_LEVEL
        fun getTypeExpandLevel2(): Int = TYPE_EXPAND_LEVEL_2

        //超过10000 显示万元，否则显示元
        private var WAN_UNIT_SUFFIX = "万元"
        private var YUAN_UNIT_SUFFIX = "元"

        fun getWanUnitSuffix() = WAN_UNIT_SUFFIX
        fun getYuanUnitSuffix() = YUAN_UNIT_SUFFIX

        //显示万元的金额阈值

        private var threshold = "10000"

        fun getThreshold() = threshold
    }


    init {
        //绑定布局
        addItemType(TYPE_EXPAND_LEVEL,R.layout.statistical_layout_rv_item_income)
        addItemType(TYPE_EXPAND_LEVEL_2,R.layout.statistical_layout_rv_item_income_level2)
    }

    private fun isAboveThreshold(amount : String) : Boolean {
        return BigDecimalUtils.isGreaterThan(amount, threshold)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when(helper?.itemViewType){
            TYPE_EXPAND_LEVEL->{
                // The cast assumes every type-0 item is an ExpandLevel; any other class here
                // throws ClassCastException.
                val level = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel

                helper.setImageResource(R.id.mIV1, level.id)
                helper.setText(R.id.mTV1, level.name)

                // A null amount is compared as "0", but the formatters below still receive the raw
                // amount, which may be null.
                if(isAboveThreshold(level.amount ?: "0")){
                    helper.setText(R.id.mTV2, BigDecimalUtils.formatWan(level.amount) + WAN_UNIT_SUFFIX)
                }else{
                    helper.setText(R.id.mTV2, BigDecimalUtils.formatAmount(level.amount) + YUAN_UNIT_SUFFIX)
                }

                helper?.setBackgroundRes(R.id.mBgLL,level.bgId)
                // The listener captures this row's level and reads the holder's current
                // adapterPosition on each click, subtracting 2 before passing it to expand or
                // collapse and then to notifyItemChanged.
                helper?.itemView?.setOnClickListener {
                    val position = helper?.adapterPosition!!
                    if (level.isExpanded){
                        collapse(position-2, true)
                    }else{
                        expand(position-2, true)
                    }
                    notifyItemChanged(position-2)
                }

                // Up arrow while the group is expanded, down arrow otherwise, as of this bind.
                if (level.isExpanded){
                    helper.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_up)
                }else{
                    helper.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_down)
                }
            }


            TYPE_EXPAND_LEVEL_2->{
                val level = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel2
                helper?.setText(R.id.mTV1,level.type)
                // Child amounts always use formatAmount and 元, with no switch to 万元 above the
                // threshold.
                helper?.setText(R.id.mTV2,BigDecimalUtils.formatAmount(level.amount)+ YUAN_UNIT_SUFFIX)
            }
        }
    }
}
