package com.zaldadex.jiafutong.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaldadex.jiafutong.R

/**
 * Uses the same two layouts as IncomeAdapter, but shows amounts exactly as given, with no unit or
 * threshold.
 */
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

    override fun convert(b: BaseViewHolder?, item: MultiItemEntity?) {
        when(b?.itemViewType){
            TYPE_EXPAND_LEVEL->{
                // Rows of type TYPE_EXPAND_LEVEL must be ExpandLevel, or the cast throws.
                val c = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel
                b.setImageResource(R.id.mIV1, c.id)
                b.setText(R.id.mTV1, c.name)
                b?.setText(R.id.mTV2, c.amount)
                b?.setBackgroundRes(R.id.mBgLL,c.bgId)

                b?.itemView?.setOnClickListener {
                    // Position is taken at click time, not bind time. Collapse, expand and refresh
                    // share the index position - 2.
                    val position = b?.adapterPosition!!
                    if (c.isExpanded){
                        collapse(position-2, true)
                    }else{
                        expand(position-2, true)
                    }
                    notifyItemChanged(position-2)
                }

                // The arrow is set in both states because holders are reused.
                if (c.isExpanded){
                    b.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_up)
                }else{
                    b.setImageResource(R.id.mIV2, R.drawable.res_icon_arrow_down)
                }
            }


            TYPE_EXPAND_LEVEL_2->{
                // Child rows must be ExpandLevel2, or the cast throws.
                val c = item as com.zaldadex.jiafutong.model.data.statistical.income.ExpandLevel2

                b?.setText(R.id.mTV1,c.type)
                b?.setText(R.id.mTV2,c.amount)
            }
        }
    }
}
