/*
 * Binds a two-level expandable terminal list using the same two layouts as the income list. Top
 * rows (type 0) show an icon, name, background and amount, and expand or collapse their children
 * on click. Child rows (type 1) show a type label and an amount. Unlike the income list, amounts
 * are set as raw strings with no formatting or unit suffix. Each top entity's isExpanded flag
 * drives both the toggle and the arrow icon.
 */
package com.zaldadex.jiafutong.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaldadex.jiafutong.R

class TerminalAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder>(data) {

    companion object {

        private val TYPE_EXPAND_LEVEL = 0
        private var TYPE_EXPAND_LEVEL_2 = 1

        fun getTypeExpandLevel() = TYPE_EXPAND_LEVEL
        fun getTypeExpandLevel2() = TYPE_EXPAND_LEVEL_2
    }


    init {
        //绑定布局
        addItemType(TYPE_EXPAND_LEVEL,R.layout.statistical_layout_rv_item_income)
        addItemType(TYPE_EXPAND_LEVEL_2,R.layout.statistical_layout_rv_item_income_level2)
    }

    /**
     * Type 0 items are cast to ExpandLevel and type 1 items to ExpandLevel2; an item of any other
     * class under those types throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when(helper?.itemViewType){
            TYPE_EXPAND_LEVEL->{
                val level = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel
                helper.setImageResource(R.id.mIV1, level.id)
                helper.setText(R.id.mTV1, level.name)
                helper?.setText(R.id.mTV2, level.amount)
                helper?.setBackgroundRes(R.id.mBgLL,level.bgId)

                // On each click, the holder's current adapterPosition minus 2 is passed to expand
                // or collapse and then to notifyItemChanged.
                helper?.itemView?.setOnClickListener {
                    val position = helper?.adapterPosition!!
                    if (level.isExpanded){
                        collapse(position-2, true)
                    }else{
                        expand(position-2, true)
                    }
                    notifyItemChanged(position-2)
                }

                if (level.isExpanded){
                    helper.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_up)
                }else{
                    helper.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_down)
                }
            }


            TYPE_EXPAND_LEVEL_2->{
                val level = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel2

                helper?.setText(R.id.mTV1,level.type)
                helper?.setText(R.id.mTV2,level.amount)
            }
        }
    }
}
