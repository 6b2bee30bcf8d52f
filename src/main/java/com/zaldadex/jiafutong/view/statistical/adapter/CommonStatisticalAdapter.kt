/*
 * Binds statistical list rows in one of two layouts, picked by each entity's item type, 1 or 2.
 * Both types share a colour bar, a name and an icon toggle. Type 1 adds a single amount. Type 2
 * adds a total with its unit and two bottom lines, each a name and a value, and hides the second
 * line when there is no team name.
 */
package com.zaldadex.jiafutong.view.statistical.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.model.data.statistical.StatisticalMultiItemEntity

class CommonStatisticalAdapter(data: List<StatisticalMultiItemEntity>?) : BaseMultiItemQuickAdapter<StatisticalMultiItemEntity, BaseViewHolder>(data) {


    /**
     * The keys 1 and 2 are the same values convert switches on, so a row of any other type gets no
     * data bound.
     */
    init {
        //绑定布局
        addItemType(1,R.layout.statistical_layout_rv_common_statistical)
        addItemType(2,R.layout.statistical_layout_rv_common_statistical_2)
    }

    override fun convert(helper: BaseViewHolder?,item: StatisticalMultiItemEntity?) {
        helper?:return
        when(helper.itemViewType){
            1->{
                // A null entity or a null colour falls back to resource id 0.
                helper.setBackgroundRes(R.id.mTV0,item?.bgColor?:0)
                helper.setText(R.id.mTV1,item?.name)
                if (item?.isVisible!!){
                    helper.setVisible(R.id.mIV,true)
                }else{
                    helper.setVisible(R.id.mIV,false)
                }

                helper.setText(R.id.mAmount,item?.amount)
            }


            2->{
                helper.setBackgroundRes(R.id.mTV0,item?.bgColor?:0)
                helper.setText(R.id.mTV1,item?.name)
                if (item?.isVisible!!){
                    helper.setVisible(R.id.mIV,true)
                }else{
                    helper.setVisible(R.id.mIV,false)
                }

                helper.setText(R.id.mTotalTV,item?.total)
                helper.setText(R.id.mTypeTV,item?.type)
                helper.setText(R.id.mBottomTv1,item?.directlyName)
                // The unit text in type is appended straight after each count, so directly 3 with
                // type "X" shows "3X"; a null part shows as "null".
                helper.setText(R.id.mBottomTv1Value,"${item?.directly}${item?.type}")

                // This only toggles visibility; the text of the second line is still set below
                // either way.
                if (item?.teamName.isNullOrBlank()){
                    helper.setVisible(R.id.mBottomLL2,false)
                }else{
                    helper.setVisible(R.id.mBottomLL2,true)
                }

                helper.setText(R.id.mBottomTv2,item?.teamName)
                helper.setText(R.id.mBottomTv2Value,"${item?.team}${item?.type}")
            }
        }
    }
}
